package inject

import javax.inject.Provider

/**
 * Provides the one value it was made with; kind tells what the value is.
 */
class ValueFactory(val kind: Int, val value: Any?) : Provider<Any?> {

    override fun get(): Any? = value
}
