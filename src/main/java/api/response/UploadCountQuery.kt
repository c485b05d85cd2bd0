package api.response

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/**
 * Counts, as a suspend block that can be launched or run blocking, how many of [mediaUuids] are
 * still waiting to upload in one of [uploadTypes]; invoked with the scope and the continuation of
 * the coroutine. [kind] is the variant of the caller (1: the photos of an invoice or quote).
 */
class UploadCountQuery(
    val repository: MediaUploadRepository,
    val mediaUuids: List<String>,
    val uploadTypes: List<String>,
    val completion: Continuation<*>?,
    val kind: Int
) : (Any?, Any?) -> Any? {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any?, continuation: Any?): Any? {
        val block: suspend () -> Any? = { repository.countMatchingUploads(mediaUuids, uploadTypes) }
        return block.startCoroutineUninterceptedOrReturn(continuation as Continuation<Any?>)
    }
}
