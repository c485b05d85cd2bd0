package app.device

/**
 * Holds a [Device] so that a posted task can release it later, depending on the state it is in
 * then.
 */
class DeviceReleaseHolder(val device: Device)
