/*
 * Ignores r and, in s, sets the request state to SUCCESS when a state holder exists.
 */
package api.response

import api.request.ApiRequest
import api.request.MessageStatus
import com.google.android.gms.internal.measurement.b4_2

class SuccessHandler : b4_2() {

    override fun r(apiRequest: ApiRequest) {}

    override fun s(apiRequest: ApiRequest) {
        val apiStateHolder = apiRequest.apiState

        apiStateHolder?.value = MessageStatus.SUCCESS
    }


}
