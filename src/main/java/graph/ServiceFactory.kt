package graph

import javax.inject.Provider

/**
 * Provides the values of the five providers a service is made from, in order; kind tells which
 * service.
 */
class ServiceFactory(
    val shared: Provider<*>?,
    val contextual: Provider<*>?,
    val composite: Provider<*>?,
    val store: Provider<*>?,
    val secondaryStore: Provider<*>?,
    val kind: Int
) : Provider<List<Any?>> {

    override fun get(): List<Any?> =
        listOf(shared?.get(), contextual?.get(), composite?.get(), store?.get(), secondaryStore?.get())
}
