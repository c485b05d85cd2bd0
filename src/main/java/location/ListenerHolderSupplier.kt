package location

import com.google.android.gms.common.api.internal.ListenerHolder

/**
 * Gives the holder of a registered listener, and is told when the registration is over.
 */
interface ListenerHolderSupplier {
    fun getResult(): ListenerHolder<*>

    fun updateHolder(holder: ListenerHolder<*>)

    /** The registration that this supplier made has ended. */
    fun signal()
}
