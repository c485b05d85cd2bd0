package repository

import api.response.MediaUploadRepository
import com.pelnelor.lulaprovider.services.MediaUploadService
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/**
 * A step of the upload queue of [queue] as a suspend block that can be launched or run blocking,
 * invoked with the scope and the continuation of the coroutine. [kind] 2 reads the uploads that
 * are not finished yet (status below 6) from the service's database; any other kind runs one
 * upload pass of the service.
 */
class UploadQueueTask(
    val queue: MediaUploadService,
    val completion: Continuation<*>?,
    val kind: Int
) : (Any?, Any?) -> Any? {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any?, continuation: Any?): Any? {
        val block: suspend () -> Any? = {
            when (kind) {
                2 -> MediaUploadRepository(queue.dao).getPendingUploads()
                else -> MediaUploadService.processUploads(queue)
            }
        }
        return block.startCoroutineUninterceptedOrReturn(continuation as Continuation<Any?>)
    }
}
