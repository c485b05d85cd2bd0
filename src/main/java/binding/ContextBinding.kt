package binding

import javax.inject.Provider

/**
 * Binds a value to the context provider it depends on: each get asks the context provider again,
 * so the value follows the current context. kind tells what is bound.
 */
class ContextBinding(val kind: Int, val contextProvider: Provider<*>) : Provider<Any?> {

    override fun get(): Any? = contextProvider.get()
}
