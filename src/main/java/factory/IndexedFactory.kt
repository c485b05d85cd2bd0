package factory

import javax.inject.Provider

/**
 * Provides the entry at [index] of what [source] provides when that is a list, or the value
 * itself otherwise.
 */
class IndexedFactory(val source: Provider<*>?, val index: Int) : Provider<Any?> {

    override fun get(): Any? {
        val value = source?.get()
        return if (value is List<*>) value.getOrNull(index) else value
    }
}
