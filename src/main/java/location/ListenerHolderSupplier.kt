package location

import listeners.ListenerHandle

/**
 * Gives the holder of a registered listener, and is told when the registration is over.
 */
interface ListenerHolderSupplier {
    fun getResult(): ListenerHandle

    fun updateHolder(holder: ListenerHandle)

    /** The registration that this supplier made has ended. */
    fun signal()
}
