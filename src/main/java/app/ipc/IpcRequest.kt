package app.ipc

/**
 * A request sent to the messaging service, answered or failed once.
 */
abstract class IpcRequest(val requestId: Int) {

    abstract fun fail(error: Exception)
}
