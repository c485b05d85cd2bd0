/*
 * Runs a count query whose placeholders take a list of possibly null ids, and returns the first
 * column of the first row as an Int. The variant decides whether the ids bind from position 1 or
 * whether position 1 first gets a fixed number. The statement is closed in the finally block on
 * every return or exception.
 */
package app.media2

import callback.ValueCallback
import androidx.sqlite.SQLiteConnection as DbConnection

public class CountInListQuery(
  private val variant: Int,
  private val sql: String,
  private val ids: ArrayList<String?>,
) : ValueCallback<Any?> {
  public override fun invoke(argument: Any?): Any? {
    val conn = argument as DbConnection
    val stmt = conn.prepare(sql)
    try {
      when (variant) {
        0 -> {
          var _argIndex: Int = 1
          for (item in ids) {
            if (item == null) {
              // A null id binds as SQL NULL, not as the text "null".
              stmt.bindNull(_argIndex)
            } else {
              stmt.bindText(_argIndex, item)
            }
            _argIndex++
          }
          var _result: Int = 0
          // With no result row, the count stays 0.
          if (stmt.step()) {
            val _tmp: Int
            _tmp = stmt.getLong(0).toInt()
            _result = _tmp
          }
          return _result
        }
        else -> {
          // The first argument is fixed, so the list arguments start one position later.
          stmt.bindLong(1, 6)
          var _argIndex: Int = 2
          for (item in ids) {
            if (item == null) {
              stmt.bindNull(_argIndex)
            } else {
              stmt.bindText(_argIndex, item)
            }
            _argIndex++
          }
          var _result_1: Int = 0
          if (stmt.step()) {
            val _tmp_1: Int
            _tmp_1 = stmt.getLong(0).toInt()
            _result_1 = _tmp_1
          }
          return _result_1
        }
      }
    } finally {
      stmt.close()
    }
  }
}
