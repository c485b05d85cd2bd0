package app.device

/**
 * Holds a [Device] so that a posted task can stop it later, depending on the state it is in then.
 */
class DeviceStateHolder(val device: Device)

/**
 * A device whose numbered [state] decides which of [stop] and [release] apply.
 */
interface Device {

    val state: Int

    fun stop(immediate: Boolean)

    fun release()
}
