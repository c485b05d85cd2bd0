/*
 * Runs a count query built from two string lists and returns the first column of the first row as
 * an Int, or 0 when there is no row. Positions are 1-based: the external ids bind first, and the
 * media uuids follow, with an extra fixed leading argument in the non-zero variant.
 */
package app.media2

import callback.ValueCallback
import androidx.sqlite.SQLiteConnection as DbConnection

public class CountInListsQuery(
  private val sql: String,
  private val externalIds: List<String>,
  private val externalIdsSize: Int,
  private val mediaUuids: List<String>,
  private val variant: Int,
) : ValueCallback<Any?> {
  public override fun invoke(argument: Any?): Any? {
    val conn = argument as DbConnection
    val stmt = conn.prepare(sql)
    try {
      when (variant) {
        0 -> {
          var _argIndex: Int = 1
          for (item in externalIds) {
            stmt.bindText(_argIndex, item)
            _argIndex++
          }
          // The uuid start depends on externalIdsSize matching externalIds.size, or positions
          // overlap or leave gaps. For example, with 3 external ids the uuids bind from 4 here,
          // and from 5 in the other branch.
          var _argIndex_1: Int = externalIdsSize.plus(1)
          for (item in mediaUuids) {
            stmt.bindText(_argIndex_1, item)
            _argIndex_1++
          }
        }
        else -> {
          // The first argument is fixed, so the list arguments start one position later.
          stmt.bindLong(1, 6)
          var _argIndex: Int = 2
          for (item in externalIds) {
            stmt.bindText(_argIndex, item)
            _argIndex++
          }
          var _argIndex_1: Int = externalIdsSize.plus(2)
          for (item in mediaUuids) {
            stmt.bindText(_argIndex_1, item)
            _argIndex_1++
          }
        }
      }
      return if (stmt.step()) stmt.getLong(0).toInt() else 0
    } finally {
      stmt.close()
    }
  }
}
