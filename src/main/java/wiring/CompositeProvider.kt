package wiring

import javax.inject.Provider

/**
 * Provides the values of three providers together, in order; kind tells what they make up.
 */
class CompositeProvider(
    val first: Provider<*>?,
    val second: Provider<*>?,
    val third: Provider<*>?,
    val kind: Int
) : Provider<List<Any?>> {

    override fun get(): List<Any?> = listOf(first?.get(), second?.get(), third?.get())
}
