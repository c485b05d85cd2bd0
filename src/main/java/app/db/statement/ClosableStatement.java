/*
 * Abstract base for SQLite statements that holds an Android SQLiteDatabase, the SQL text and a
 * closed flag; clearBindings and reset do nothing beyond checking that closed is still false.
 */
package app.db.statement;

import android.database.sqlite.SQLiteDatabase;

import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteStatement;

public abstract class ClosableStatement implements SQLiteStatement {

    public final SQLiteDatabase connection;
    public final String sql;
    /**
     * Starts false; checkNotClosed raises an error once it is set.
     */
    public boolean closed;

    public ClosableStatement(SQLiteDatabase db, String statement) {
        this.connection = db;
        this.sql = statement;
    }

    @Override
    public void clearBindings() {
        checkNotClosed();
    }

    @Override
    public void reset() {
        checkNotClosed();
    }

    public final void checkNotClosed() {
        if (closed) {
            SQLite.throwSQLiteException(21, "statement is closed");
            throw null;
        }
    }
}
