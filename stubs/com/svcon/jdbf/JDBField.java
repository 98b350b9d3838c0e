// Stand-in for the com.svcon.jdbf DBF library, which no package registry serves: only the members
// the books call. The work is handed on to javadbf (com.github.albfernandez:javadbf).
package com.svcon.jdbf;

import com.linuxense.javadbf.DBFField;

/**
 * One field definition of a DBF file, as DBFReader.getField gives it and DBFWriter takes it.
 */
public class JDBField {
    final DBFField field;

    JDBField(DBFField field) {
        this.field = field;
    }
}
