package location

import android.os.IBinder
import android.os.IInterface
import android.os.Parcel
import android.os.RemoteException

/**
 * Client side of a remote service interface: each call writes the interface token, then its
 * arguments, and sends the parcel over the binder.
 */
open class BinderProxyBase(private val remote: IBinder, private val descriptor: String) : IInterface {

    override fun asBinder(): IBinder = remote

    /** A new parcel that already holds the interface token. */
    fun obtainData(): Parcel {
        val data = Parcel.obtain()
        data.writeInterfaceToken(descriptor)
        return data
    }

    /**
     * Sends [data] as call [code] and waits for the reply; the caller recycles the reply. An
     * exception written by the service is thrown here.
     */
    @Throws(RemoteException::class)
    fun transact(code: Int, data: Parcel): Parcel {
        val reply = Parcel.obtain()
        try {
            remote.transact(code, data, reply, 0)
            reply.readException()
        } catch (e: RuntimeException) {
            reply.recycle()
            throw e
        } finally {
            data.recycle()
        }
        return reply
    }

    /** Sends [data] as call [code] without waiting for the service. */
    @Throws(RemoteException::class)
    fun transactOneway(code: Int, data: Parcel) {
        try {
            remote.transact(code, data, null, IBinder.FLAG_ONEWAY)
        } finally {
            data.recycle()
        }
    }
}
