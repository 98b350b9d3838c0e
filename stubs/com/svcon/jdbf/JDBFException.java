// Stand-in for the com.svcon.jdbf DBF library, which no package registry serves: only the members
// the books call. The work is handed on to javadbf (com.github.albfernandez:javadbf).
package com.svcon.jdbf;

/**
 * A DBF file that cannot be opened, read or written. Checked, and no IOException or SQLException,
 * so the callers' catch blocks keep their order.
 */
public class JDBFException extends Exception {
    public JDBFException(Throwable cause) {
        super(cause.getMessage(), cause);
    }
}
