/*
 * Runs a NetworkRequest through an OkHttp call factory without blocking, then hands the converted
 * response to a suspending block. The OkHttp Response is closed after the block returns or throws.
 */
package app.network2

import com.bumptech.glide.toHttpRequest
import com.bumptech.glide.toNetworkResponse
import okhttp3.Call.Factory
import okhttp3.Response
import kotlinx.coroutines.suspendCancellableCoroutine
import net.ixrino.NetworkRequest
import net.ixrino.NetworkResponse

@JvmInline
public value class CallFactoryNetworkClient(
  public val callFactory: Factory,
) {
  public suspend fun <T> request(
    request: NetworkRequest,
    block: suspend (NetworkResponse) -> T,
  ): T {
    val call = callFactory.newCall(request.toHttpRequest())

    // Suspends until the enqueued call delivers its response; cancelling the coroutine cancels the call.
    val response = suspendCancellableCoroutine<Response> { continuation ->
      val callback = ContinuationCallback(call, continuation, 0)
      call.enqueue(callback)
      continuation.invokeOnCancellation(callback)
    }

    // use closes the response even when block throws, so block must finish reading the body before
    // it returns.
    return response.use { block(it.toNetworkResponse()) }
  }
}
