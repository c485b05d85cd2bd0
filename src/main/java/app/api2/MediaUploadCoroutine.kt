package app.api2

import com.pelnelor.lulaprovider.services.MediaUploadService
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/**
 * The upload pass of [service] as a block to launch in a coroutine scope: invoked with the scope
 * and the continuation of the launched coroutine, it processes the queued uploads once. The
 * constructor's continuation and [arity] are the shape in which such blocks are handed around and
 * are not used by the pass itself.
 */
class MediaUploadCoroutine(
    val service: MediaUploadService,
    completion: Continuation<*>?,
    val arity: Int
) : Function2<CoroutineScope, Continuation<Unit>, Any?> {

    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? {
        val pass: suspend () -> Unit = { MediaUploadService.processUploads(service) }
        return pass.startCoroutineUninterceptedOrReturn(continuation)
    }
}
