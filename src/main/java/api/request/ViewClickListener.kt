package api.request

import org.chromium.net.CronetException
import org.chromium.net.UrlRequest
import org.chromium.net.UrlResponseInfo
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer

/**
 * Receives the Cronet events of the request that [sender] started: it follows redirects, reads
 * the body, and on completion stores status and body on the ApiRequest and reports success or
 * failure to the sender's listener.
 */
class ViewClickListener(val sender: RequestSender) : UrlRequest.Callback() {

    private val body = ByteArrayOutputStream()

    override fun onRedirectReceived(request: UrlRequest, info: UrlResponseInfo, newLocationUrl: String) {
        request.followRedirect()
    }

    override fun onResponseStarted(request: UrlRequest, info: UrlResponseInfo) {
        request.read(ByteBuffer.allocateDirect(sender.bufferSize))
    }

    override fun onReadCompleted(request: UrlRequest, info: UrlResponseInfo, byteBuffer: ByteBuffer) {
        byteBuffer.flip()
        val bytes = ByteArray(byteBuffer.remaining())
        byteBuffer.get(bytes)
        body.write(bytes)
        byteBuffer.clear()
        request.read(byteBuffer)
    }

    override fun onSucceeded(request: UrlRequest, info: UrlResponseInfo) {
        clearTimeout()
        val status = info.httpStatusCode
        val text = body.toString("UTF-8")
        val apiRequest = sender.apiRequest
        apiRequest.httpStatusCode = status
        // handleResponse reports the failure statuses itself; a success is reported here.
        if (sender.handleResponse(text, null, status)) {
            apiRequest.response = text
            sender.listener?.s(apiRequest)
        }
    }

    override fun onFailed(request: UrlRequest, info: UrlResponseInfo?, error: CronetException) {
        clearTimeout()
        val status = info?.httpStatusCode ?: 504
        sender.apiRequest.httpStatusCode = status
        sender.handleResponse(null, unnamed.RequestError.REQUEST_FAILED, status)
    }

    override fun onCanceled(request: UrlRequest, info: UrlResponseInfo?) {
        clearTimeout()
        sender.apiRequest.httpStatusCode = 504
        sender.handleResponse(null, unnamed.RequestError.REQUEST_FAILED, 504)
    }

    private fun clearTimeout() {
        val handler = sender.handler
        if (handler != null) {
            handler.removeCallbacks(sender.timeoutRunnable)
            sender.handler = null
        }
    }
}
