package app.ipc

import android.util.SparseArray

/**
 * Client of the messaging service: the requests waiting for a reply, by id.
 */
abstract class IpcClient {

    val pendingRequests: SparseArray<IpcRequest> = SparseArray()

    /** Unbinds from the service when no request is waiting any more. */
    abstract fun unbindIfIdle()
}
