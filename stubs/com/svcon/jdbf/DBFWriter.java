// Stand-in for the com.svcon.jdbf DBF library, which no package registry serves: only the members
// the books call. The work is handed on to javadbf (com.github.albfernandez:javadbf).
package com.svcon.jdbf;

import com.linuxense.javadbf.DBFField;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;

/**
 * Writes a new dBase file with the given fields, replacing the old one. Takes Integer, Double,
 * String and java.util.Date values; the file is complete after close().
 */
public class DBFWriter {
    static final Charset CHARSET = Charset.forName("windows-1250");
    private final FileOutputStream out;
    private final com.linuxense.javadbf.DBFWriter writer;

    public DBFWriter(String fname, JDBField[] fields) throws JDBFException {
        DBFField[] defs = new DBFField[fields.length];
        for (int i = 0; i < fields.length; i++) defs[i] = fields[i].field;
        try {
            out = new FileOutputStream(fname);
        } catch (IOException e) {
            throw new JDBFException(e);
        }
        writer = new com.linuxense.javadbf.DBFWriter(out, CHARSET);
        writer.setFields(defs);
    }

    /** The callers refill one array for every record, so the writer keeps a copy. */
    public void addRecord(Object[] values) throws JDBFException {
        try {
            writer.addRecord(values.clone());
        } catch (RuntimeException e) {
            throw new JDBFException(e);
        }
    }

    public void close() throws JDBFException {
        try {
            writer.close();
            out.close();
        } catch (RuntimeException | IOException e) {
            throw new JDBFException(e);
        }
    }
}
