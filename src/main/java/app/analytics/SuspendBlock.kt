package app.analytics

import app.media4.MediaViewModel
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/**
 * Suspend block run through CoroutineLauncher; kind picks the work. Kind 2 counts the uploads
 * still pending in the view model's media store (target is a MediaViewModel): the settings
 * screen asks before logging out while any are left.
 */
class SuspendBlock(
    val target: Any?,
    val completion: Continuation<*>?,
    val kind: Int
) : (Any?, Any?) -> Any? {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any?, continuation: Any?): Any? {
        val block: suspend () -> Any? = when (kind) {
            2 -> { { (target as MediaViewModel).mediaRepository.getPendingUploads().size } }
            else -> throw IllegalArgumentException("SuspendBlock has no kind $kind")
        }
        return block.startCoroutineUninterceptedOrReturn(continuation as Continuation<Any?>)
    }
}
