/*
 * Holds an integer kind, offers five preset instances and a shared current slot, and debug-logs
 * SQL queries with their arguments.
 */
package app.location

import android.util.Log

class MultiTaskHandler(val kind: Int) {

	companion object {
		val KIND_24 = MultiTaskHandler(24)
		val KIND_25 = MultiTaskHandler(25)
		val KIND_26 = MultiTaskHandler(26)
		val KIND_27 = MultiTaskHandler(27)
		val KIND_28 = MultiTaskHandler(28)
		/**
		 * Starts null and is one mutable slot shared by all callers.
		 */
		var current: MultiTaskHandler? = null

		@JvmStatic
		fun logQuery(sqlQuery: String, bindArgs: List<Any?>) {
			Log.d("SQL QUERY   ", " $sqlQuery    SQL Args: $bindArgs")
		}
	}
}
