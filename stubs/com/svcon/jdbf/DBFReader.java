// Stand-in for the com.svcon.jdbf DBF library, which no package registry serves: only the members
// the books call. The work is handed on to javadbf (com.github.albfernandez:javadbf).
package com.svcon.jdbf;

import java.io.FileInputStream;
import java.io.IOException;

/**
 * Reads a dBase file record by record: N fields come as Number, C as trimmed String, D as
 * java.util.Date.
 */
public class DBFReader {
    private final FileInputStream in;
    private final com.linuxense.javadbf.DBFReader reader;
    private Object[] next;

    public DBFReader(String fname) throws JDBFException {
        try {
            in = new FileInputStream(fname);
        } catch (IOException e) {
            throw new JDBFException(e);
        }
        try {
            reader = new com.linuxense.javadbf.DBFReader(in, DBFWriter.CHARSET);
            next = reader.nextRecord();
        } catch (RuntimeException e) {
            close();
            throw new JDBFException(e);
        }
    }

    public int getFieldCount() {
        return reader.getFieldCount();
    }

    public JDBField getField(int i) {
        return new JDBField(reader.getField(i));
    }

    public boolean hasNextRecord() {
        return next != null;
    }

    public Object[] nextRecord() throws JDBFException {
        Object[] rec = next;
        try {
            next = reader.nextRecord();
        } catch (RuntimeException e) {
            throw new JDBFException(e);
        }
        for (int i = 0; i < rec.length; i++) {
            if (rec[i] instanceof String) rec[i] = ((String) rec[i]).trim();
        }
        return rec;
    }

    public void close() {
        try {
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
