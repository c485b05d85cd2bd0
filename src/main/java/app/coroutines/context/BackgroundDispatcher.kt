package app.coroutines.context

import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.CoroutineContext

/**
 * The context blocking reads are run on: the shared pool for CPU work.
 */
object BackgroundDispatcher {

    @JvmField
    val DEFAULT: CoroutineContext = Dispatchers.Default
}
