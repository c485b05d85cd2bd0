package api.response

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/**
 * The upload-table query or update of [MediaUploadTypeQuery] for a pair of values, as a suspend
 * block that can be launched or run blocking. Kind 0 reads the uploads of an external id and
 * upload type, kind 2 sets the external id of the row with a stored media id, kind 4 stores the
 * stored media id of a media uuid; the other kinds are those of MediaUploadTypeQuery.
 */
class MediaPairQuery(
    val repository: MediaUploadRepository,
    val first: String?,
    val second: String?,
    val completion: Continuation<*>?,
    val kind: Int
) : (Any?, Any?) -> Any? {

    private val query = MediaUploadTypeQuery(repository, first.orEmpty(), second.orEmpty(), kind)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any?, continuation: Any?): Any? {
        val block: suspend () -> Any? = { query() }
        return block.startCoroutineUninterceptedOrReturn(continuation as Continuation<Any?>)
    }
}
