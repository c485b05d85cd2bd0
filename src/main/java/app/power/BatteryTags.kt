package app.power

/** Log tag of the battery level monitor. */
object BatteryTags {
    const val TAG = "BatteryNotLowTracker"
}
