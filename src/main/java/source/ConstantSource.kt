package source

import javax.inject.Provider

/**
 * Provides a fixed number.
 */
class ConstantSource(val value: Int) : Provider<Int> {

    override fun get(): Int = value
}
