package tasks

import javax.inject.Provider

/**
 * Provides the values of the seven providers a task runner is made from, in order; kind tells
 * which runner.
 */
class TaskProvider(
    val context: Provider<*>?,
    val contextual: Provider<*>?,
    val store: Provider<*>?,
    val composite: Provider<*>?,
    val shared: Provider<*>?,
    val secondaryStore: Provider<*>?,
    val tertiaryStore: Provider<*>?,
    val kind: Int
) : Provider<List<Any?>> {

    override fun get(): List<Any?> = listOf(
        context?.get(), contextual?.get(), store?.get(), composite?.get(),
        shared?.get(), secondaryStore?.get(), tertiaryStore?.get()
    )
}
