package app.network2

import kotlinx.coroutines.CancellableContinuation
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * Resumes [continuation] with the response of [call], or with its failure; as the continuation's
 * cancellation handler it cancels the call. [kind] tells which client made it.
 */
class ContinuationCallback(
    val call: Call,
    val continuation: CancellableContinuation<Response>,
    val kind: Int
) : Callback, (Throwable?) -> Unit {

    override fun onResponse(call: Call, response: Response) {
        continuation.resume(response)
    }

    override fun onFailure(call: Call, e: IOException) {
        // A failure caused by cancelling the call is not reported; the coroutine is already
        // cancelled.
        if (!call.isCanceled()) {
            continuation.resumeWithException(e)
        }
    }

    override fun invoke(cause: Throwable?) {
        try {
            call.cancel()
        } catch (_: Throwable) {
            // Cancelling is best effort; the call may already be done.
        }
    }
}
