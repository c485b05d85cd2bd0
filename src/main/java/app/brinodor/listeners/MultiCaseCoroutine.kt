package app.brinodor.listeners

import app.media4.MediaViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/**
 * Coroutine body launched with CoroutineLauncher. Of its cases only 11 is app code (the others
 * are library internals): it runs on the login screen's media view model ([target]) when someone
 * signs in with an email other than the stored one, and empties the local database, which still
 * holds the previous account's uploads, media links and messages.
 */
class MultiCaseCoroutine(
    val target: Any?,
    completion: Continuation<*>?,
    val caseId: Int
) : (Any?, Any?) -> Any? {

    // Invoked with the scope and the continuation of the launched coroutine; runs the body in it.
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any?, continuation: Any?): Any? {
        val block: suspend () -> Any? = { invoke() }
        return block.startCoroutineUninterceptedOrReturn(continuation as Continuation<Any?>)
    }

    suspend operator fun invoke(): Any? {
        val viewModel = target as MediaViewModel
        // Room does not clear tables on the main thread, where the view model's scope runs.
        withContext(Dispatchers.IO) {
            viewModel.mediaRepository.database.db.clearAllTables()
        }
        return Unit
    }
}
