package unnamed

import api.request.ApiRequest

/**
 * Why a request ended without a usable reply.
 */
enum class RequestError {
    NO_CONNECTION,
    REQUEST_FAILED;

    companion object {

        /**
         * Stores message (null clears it) as the message that the request reports.
         */
        @JvmStatic
        fun updateMessage(request: ApiRequest, message: String?) {
            request.message = message
        }
    }
}
