package app.worker

import android.net.Uri
import android.os.RemoteException

/**
 * Preview of tag manager containers. [initState] is 1 once initialized and 2 while initializing;
 * work asked for meanwhile waits in [deferred].
 */
abstract class Preview {

    val lock: Any = Any()

    var initState: Int = 0

    var initialized: Boolean = false

    val deferred: MutableList<Runnable> = ArrayList()

    abstract val previewManager: PreviewManager

    abstract val serviceConnection: ServiceConnection

    /** The id of the container in use (first) and its version (second). */
    abstract fun getContainerInfo(): Pair<Any?, Any?>

    abstract fun loadContainers()

    interface PreviewManager {
        fun setPreview(uri: Uri, containerId: String): Boolean
    }

    interface ServiceConnection {

        val service: Service

        fun connect(): Boolean
    }

    interface Service {
        @Throws(RemoteException::class)
        fun reset()
    }
}
