package p3

/** SnapshotStateList: an observable list that recomposes its readers on change. */
typealias o_2 = androidx.compose.runtime.snapshots.SnapshotStateList<Any?>
