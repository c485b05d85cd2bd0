package inject

import javax.inject.Provider

/**
 * Asks the wrapped provider once and hands out that value from then on; the first call is made
 * under a lock so two threads cannot both create it.
 */
class CachedProvider private constructor(private var delegate: Provider<*>?) : Provider<Any?> {

    @Volatile
    private var value: Any? = UNSET

    override fun get(): Any? {
        var result = value
        if (result === UNSET) {
            synchronized(this) {
                result = value
                if (result === UNSET) {
                    result = delegate!!.get()
                    value = result
                    // The wrapped provider is not needed again.
                    delegate = null
                }
            }
        }
        return result
    }

    companion object {
        private val UNSET = Any()

        /** Wraps [provider]; a provider that already caches is returned as it is. */
        @JvmStatic
        fun of(provider: Provider<*>): Provider<Any?> {
            @Suppress("UNCHECKED_CAST")
            return if (provider is CachedProvider) provider else CachedProvider(provider)
        }
    }
}
