/*
 * Holds one API call's inputs and results: the action and endpoint chosen at construction, the
 * JSON params, and the status code, title, message and raw response filled in after the call.
 * Equality, hashing and toString all cover the same fields.
 */
package api.request

import org.json.JSONObject
import androidx.compose.runtime.MutableState

// Bit 0 of defaults leaves api unset, bit 1 leaves apiEndPoint unset
class ApiRequest(
    apiEndPoint: String? = null,
    val apiState: MutableState<MessageStatus>?,
    defaults: Int = 0
) {
    /**
     * With defaults = 3 both bits are set, so api and apiEndPoint both start null; with defaults =
     * 2 only apiEndPoint is dropped and api becomes SEND_MESSAGE.
     */
    val api: MessageAction? = if ((defaults and 1) != 0) null else MessageAction.SEND_MESSAGE
    var apiEndPoint: String? = if ((defaults and 2) != 0) null else apiEndPoint

    var params: JSONObject = JSONObject()
    var httpStatusCode: Int? = null
    var title: String? = null
    var message: String? = null
    var response: String? = null
    /**
     * status is fixed to an empty string, so it never makes two requests unequal.
     */
    val status: String = ""

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is ApiRequest) {
            return false
        }
        return api == other.api && apiEndPoint == other.apiEndPoint && apiState == other.apiState &&
                params == other.params && httpStatusCode == other.httpStatusCode && title == other.title &&
                message == other.message && response == other.response && status == other.status
    }

    override fun toString(): String {
        return "APIRequest(api=" + this.api.toString() + ", apiEndPoint=" + this.apiEndPoint + ", apiState=" + this.apiState + ", token=null, params=" + this.params + ", httpStatusCode=" + httpStatusCode + ", title=" + this.title + ", message=" + this.message + ", response=" + this.response + ", status=" + this.status + ", content=null)"
    }

    override fun hashCode(): Int {
        var result = api?.hashCode() ?: 0
        result = result * 31 + (apiEndPoint?.hashCode() ?: 0)
        result = result * 31 + (apiState?.hashCode() ?: 0)
        // token is always null
        result = result * 31 * 31 + params.hashCode()
        result = result * 31 + (httpStatusCode?.hashCode() ?: 0)
        result = result * 31 + (title?.hashCode() ?: 0)
        result = result * 31 + (message?.hashCode() ?: 0)
        result = result * 31 + (response?.hashCode() ?: 0)
        result = result * 31 + status.hashCode()
        // content is always null
        return result * 31
    }
}
