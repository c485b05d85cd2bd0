/*
 * Runs a count query that the caller supplies on a SQLiteConnection and returns the first column
 * of the first row as an Int, or 0 when no row comes back. The selector decides how the
 * placeholders are filled. Up to four groups are bound in order: a leading fixed number 6, the
 * nullable keys, the text "quote_photos", and then the extraIds. Some branches leave out the first
 * or the third group, so the sql string must have its placeholders laid out to match the chosen
 * selector.
 */
package app.media2

import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement

/**
 * bindOffset is expected to equal keys.size so that the group after the keys follows them without
 * a gap. For example, with three keys in selector 0, the keys fill indexes 2 to 4, "quote_photos"
 * goes to index 5 (3 + 2), and extraIds start at index 6. A different bindOffset would skip a slot
 * or overwrite one.
 */
class PhotoCountQuery(val sql: String, val keys: ArrayList<*>, val bindOffset: Int, val extraIds: List<*>, val selector: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        return when (selector) {
            0 -> run {
                val _connection = p1 as SQLiteConnection
                // The binding is written as a closure and applied only after prepare has
                // succeeded, so every bind call runs on a statement that the finally block will
                // close.
                val _internalBind: (SQLiteStatement) -> Unit = { stmt ->
                    var _argIndex = 1
                    stmt.bindLong(_argIndex, 6L)
                    _argIndex = 1 + 1
                    keys.forEach { key ->
                        val item = key as String?
                        if (item == null) {
                            // A null key is bound as SQL NULL instead of being skipped, so its
                            // slot is still used and the index still advances. A key that is not a
                            // String makes the cast throw.
                            stmt.bindNull(_argIndex)
                        } else {
                            stmt.bindText(_argIndex, item)
                        }
                        _argIndex ++
                    }
                    _argIndex = bindOffset + 2
                    stmt.bindText(_argIndex, "quote_photos")
                    _argIndex ++
                    extraIds.forEach { id ->
                        stmt.bindText(_argIndex, id as String)
                        // Each extra id must be a non-null String; a null or any other type makes
                        // the cast throw, and the finally block still closes the statement.
                        _argIndex ++
                    }
                }
                val _stmt = _connection.prepare(sql)
                try {
                    // Binding happens before the first step, because values bound after execution
                    // has started would not affect the row already produced.
                    _internalBind(_stmt)
                    val _result = if (_stmt.step()) {
                        // The count is read as a Long and narrowed with toInt, so a count above
                        // the Int range would wrap. When step returns no row, the result is 0.
                        _stmt.getLong(0).toInt()
                    } else  {
                        0
                    }
                    _result
                } finally {
                    _stmt.close()
                }
            }
            // Selector 1 binds in exactly the same layout as selector 0; the only difference
            // between them is the selector value used to reach this branch.
            1 -> run {
                val _connection = p1 as SQLiteConnection
                val _internalBind: (SQLiteStatement) -> Unit = { stmt ->
                    var _argIndex = 1
                    stmt.bindLong(_argIndex, 6L)
                    _argIndex = 1 + 1
                    keys.forEach { key ->
                        val item = key as String?
                        if (item == null) {
                            stmt.bindNull(_argIndex)
                        } else {
                            stmt.bindText(_argIndex, item)
                        }
                        _argIndex ++
                    }
                    _argIndex = bindOffset + 2
                    stmt.bindText(_argIndex, "quote_photos")
                    _argIndex ++
                    extraIds.forEach { id ->
                        stmt.bindText(_argIndex, id as String)
                        _argIndex ++
                    }
                }
                val _stmt = _connection.prepare(sql)
                try {
                    _internalBind(_stmt)
                    val _result = if (_stmt.step()) {
                        _stmt.getLong(0).toInt()
                    } else  {
                        0
                    }
                    _result
                } finally {
                    _stmt.close()
                }
            }
            // Selector 2 leaves out "quote_photos": after the leading 6 and the keys, extraIds
            // start directly at bindOffset + 2. For example, with two keys they start at index 4.
            2 -> run {
                val _connection = p1 as SQLiteConnection
                val _internalBind: (SQLiteStatement) -> Unit = { stmt ->
                    var _argIndex = 1
                    stmt.bindLong(_argIndex, 6L)
                    _argIndex = 1 + 1
                    keys.forEach { key ->
                        val item = key as String?
                        if (item == null) {
                            stmt.bindNull(_argIndex)
                        } else {
                            stmt.bindText(_argIndex, item)
                        }
                        _argIndex ++
                    }
                    _argIndex = bindOffset + 2
                    extraIds.forEach { id ->
                        stmt.bindText(_argIndex, id as String)
                        _argIndex ++
                    }
                }
                val _stmt = _connection.prepare(sql)
                try {
                    _internalBind(_stmt)
                    val _result = if (_stmt.step()) {
                        _stmt.getLong(0).toInt()
                    } else  {
                        0
                    }
                    _result
                } finally {
                    _stmt.close()
                }
            }
            else -> run {
                // Selector values other than 0, 1 and 2 leave out the leading 6. Keys start at
                // index 1, "quote_photos" goes to bindOffset + 1, and extraIds follow it. For
                // example, with two keys, "quote_photos" is at index 3.
                val _connection = p1 as SQLiteConnection
                val _internalBind: (SQLiteStatement) -> Unit = { stmt ->
                    var _argIndex = 1
                    keys.forEach { key ->
                        val item = key as String?
                        if (item == null) {
                            stmt.bindNull(_argIndex)
                        } else {
                            stmt.bindText(_argIndex, item)
                        }
                        _argIndex ++
                    }
                    _argIndex = bindOffset + 1
                    stmt.bindText(_argIndex, "quote_photos")
                    _argIndex ++
                    extraIds.forEach { id ->
                        stmt.bindText(_argIndex, id as String)
                        _argIndex ++
                    }
                }
                val _stmt = _connection.prepare(sql)
                try {
                    _internalBind(_stmt)
                    val _result = if (_stmt.step()) {
                        _stmt.getLong(0).toInt()
                    } else  {
                        0
                    }
                    _result
                } finally {
                    _stmt.close()
                }
            }
        }
    }
}
