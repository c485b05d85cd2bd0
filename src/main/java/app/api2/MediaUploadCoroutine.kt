package app.api2

import com.pelnelor.lulaprovider.services.MediaUploadService
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import listeners.QuoteDetails
import uploads.PendingMediaUploader

/**
 * The upload pass of [service] as a block to launch in a coroutine scope: invoked with the scope
 * and the continuation of the launched coroutine, it puts the uploads that the database still
 * holds unfinished back into the service's queue and sends them (QuoteDetails variant 11 with a
 * PendingMediaUploader). With nothing unfinished the queue is not restarted, so the next poll
 * follows after the service's poll delay. The constructor's continuation and [arity] are the
 * shape in which such blocks are handed around and are not used by the pass itself.
 */
class MediaUploadCoroutine(
    val service: MediaUploadService,
    completion: Continuation<*>?,
    val arity: Int
) : Function2<CoroutineScope, Continuation<Unit>, Any?> {

    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? {
        val pass: suspend () -> Unit = {
            suspendCoroutineUninterceptedOrReturn<Any?> { restored ->
                QuoteDetails(PendingMediaUploader(service), null, 11).invoke(scope, restored)
            }
            if (service.uploadItems.isEmpty() && service.activeUploads.isEmpty()) {
                service.schedulePoll(service.pollDelayMs)
            }
        }
        return pass.startCoroutineUninterceptedOrReturn(continuation)
    }
}
