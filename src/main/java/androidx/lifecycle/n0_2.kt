/*
 * Runnable whose run chooses its work by the code X and acts on Y. Only code 16 does anything: it
 * tears down a request call, and any other code makes run return without effect.
 */
package androidx.lifecycle

import api.request.RequestSender as CronetCall

class n0_2(@JvmField val X: Int, @JvmField val Y: Any?) : Runnable {

    override fun run() {
        when (X) {
            16 -> {
                val call = Y as CronetCall
                val handler = call.handler
                // The pending timeout runnable is removed before the handler reference is cleared,
                // so it can no longer fire for this call.
                if (handler != null) {
                    val runnable = call.timeoutRunnable
                    handler.removeCallbacks(runnable)
                    call.handler = null
                }
                val urlRequest = call.urlRequest
                // Cancel is skipped when no request exists. The field is cleared either way, so
                // running again finds nothing to cancel.
                urlRequest?.cancel()
                call.urlRequest = null
            }
        }
    }
}
