package app.power

/** Log tag of the power connection monitor. */
object PowerConnectionTags {
    const val TAG = "BatteryChrgTracker"
}
