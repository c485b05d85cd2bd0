package dispatch

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * The dispatcher that blocking work (database queries, file reads) runs on: the shared IO pool.
 * DEFAULT and INSTANCE are the same dispatcher.
 */
class BackgroundDispatcher private constructor() {
    companion object {
        @JvmField
        val INSTANCE: CoroutineDispatcher = Dispatchers.IO

        @JvmField
        val DEFAULT: CoroutineDispatcher = INSTANCE
    }
}
