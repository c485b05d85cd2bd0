package app.power

/**
 * Follows one device condition from system broadcasts: [monitorType] 0 is the power connection, 1
 * the battery level, any other value the storage level; [notifyState] gets true when the condition
 * is met (charging, battery okay, storage okay).
 */
abstract class DeviceStateMonitor(val monitorType: Int) {

    abstract fun notifyState(state: Boolean)
}
