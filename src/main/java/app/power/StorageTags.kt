package app.power

/** Log tag of the storage level monitor. */
object StorageTags {
    const val TAG = "StorageNotLowTracker"
}
