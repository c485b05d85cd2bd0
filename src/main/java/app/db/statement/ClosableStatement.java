package app.db.statement;

import cb.c_2;

/**
 * Base for statements bound to one connection and SQL string; every k and reset first checks the
 * closed flag.
 */
public abstract class ClosableStatement implements c_2 {

    public final db.a_2 connection;
    public final String sql;
    /**
     * Nothing here sets this; once true, k, reset and checkNotClosed all fail.
     */
    public boolean closed;

    public ClosableStatement(db.a_2 db, String statement) {
        this.connection = db;
        this.sql = statement;
    }

    @Override
    public void k() {
        checkNotClosed();
    }

    @Override
    public void reset() {
        checkNotClosed();
    }

    public final void checkNotClosed() {
        if (closed) {
            // a.a_2.F is expected to throw with code 21; the throw null after it ends control flow
            // even if it returns.
            a.a_2.F(21, "statement is closed");
            throw null;
        }
    }
}
