/*
 * Runs SQL commands against the database at MainC.genodbcurl(). Each command in query is a
 * template whose ## marks scom fills, in order, with the caller's pieces. scom(String) runs its
 * text as given, and update binds the value and the id as parameters. Whichever command first
 * finds no statement opens the connection, which stays open until disconnect.
 */
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

/**
 * Třída komunikuje s databází a vykonává předefinované sql příkazy.
 */
public class SQLFactory {
    //sql příkazy
    String[] query = {"UPDATE ## SET ## = ## WHERE ##", "DELETE FROM ## WHERE ##"};
    //aktuální připojení
    Connection con;
    /**
     * scom splits each template at this marker. String.split reads it as a regular expression, in
     * which ## has no special meaning.
     */
    String split = "##";
    Statement sta = null;
    /**
     * Započne komunikaci s databází dané v adrese url
     * @param url - databáze
     */
    void connect(String url) {
        try {
            con = DriverManager.getConnection(url);
            // One statement, scroll-insensitive and updatable, serves every scom call. While it is
            // null, each method connects before it runs its command.
            sta = con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);

        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
    /**
     * Vykoná sql dotaz daného sql příkazu s parametry dodanými ve vektoru
      * @param c - sql příkaz
     * @param par - parametry sql příkazu
     */
    void scom(int c, Vector par) {
        try {
            // Example: query[0] splits into "UPDATE ", " SET ", " = " and " WHERE ", because split
            // drops the empty piece after the last ##. Parameters t, c, 5 and "id = 3" then give
            // "UPDATE t SET c = 5 WHERE id = 3". With fewer parameters the command ends after the
            // first piece that has none, and extra parameters are ignored.
            String[] com = query[c].split(split);
            String command = "";
            for (int i = 0; i < com.length; i++) {
                command += com[i];
                if (i >= par.size())
                    break;
                command += (String) par.get(i);
            }
            if (sta == null)
                connect(MainC.genodbcurl());
            sta.execute(command);
            return;
        }
        catch (SQLException e) {
            // The exception is only printed, so the caller carries on without knowing whether the
            // command ran.
            e.printStackTrace();
        }

    }

    void scom(int c, String[] par) {
        try {
            String[] com = query[c].split(split);
            String command = "";
            for (int i = 0; i < com.length; i++) {
                command += com[i];
                if (i >= par.length)
                    break;
                command += par[i];
            }
            if (sta == null)
                connect(MainC.genodbcurl());
            sta.execute(command);
            return;
        }
        catch (SQLException e) {
            e.printStackTrace();
        }

    }

    void scom(String par) {
        try {
            if (sta == null)
                connect(MainC.genodbcurl());
            sta.execute(par);
            return;
        }
        catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Nastaví jeden sloupec řádku s daným id; hodnoty jdou jako parametry příkazu.
     */
    void update(String table, String column, Object value, String idcolumn, int id) {
        try {
            if (sta == null)
                connect(MainC.genodbcurl());
            // The table and column names are joined into the text because placeholders can stand
            // only for values; the value and the id are bound as parameters.
            PreparedStatement ps = con.prepareStatement("UPDATE " + table + " SET " + column + " = ? WHERE " + idcolumn + " = ?");
            ps.setObject(1, value);
            ps.setInt(2, id);
            ps.execute();
            ps.close();
        }
        catch (SQLException e) {
            e.printStackTrace();
        }
    }

    void disconnect() {
        try {
            con.close();
        }
        catch (SQLException e) {
            e.printStackTrace();
        }

    }
}
