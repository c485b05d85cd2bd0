package graph

import java.util.concurrent.Executor
import java.util.concurrent.Executors
import javax.inject.Provider

/**
 * Provides a new single-thread executor for background work each time it is asked; wrap it in a
 * caching provider to share one.
 */
class SingletonProvider private constructor() : Provider<Executor> {

    override fun get(): Executor = Executors.newSingleThreadExecutor()

    companion object {
        @JvmField
        val instance = SingletonProvider()
    }
}
