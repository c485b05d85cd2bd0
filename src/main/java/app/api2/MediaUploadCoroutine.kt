package app.api2

import com.pelnelor.lulaprovider.services.MediaUploadService
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * The upload pass of [service] as a block to launch in a coroutine scope: it processes the queued
 * uploads once. [completion] and [arity] are the shape in which such blocks are handed around and
 * are not used by the pass itself.
 */
class MediaUploadCoroutine(
    val service: MediaUploadService,
    completion: Continuation<*>?,
    val arity: Int
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        MediaUploadService.processUploads(service)
    }
}
