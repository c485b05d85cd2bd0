/*
 * Applies the result of a request about one Message. In r, it marks the local message with status
 * 3 and passes any non-empty response text, with the message id, to onValue. In s, it parses the
 * body back into a Message, starts a media job for each attachment that has both ids, marks the
 * message with status 2 and passes it to onSuccess. The ActionHandler's owner must be a
 * MediaDatabase for s to build the repository.
 */
package api.response

import api.request.ApiRequest
import api.request.MessageStatus
import app.db.entities.Message
import app.dispatch4.ActionHandler
import app.media2.MediaDatabase
import app.resources.StringResolver
import com.google.android.gms.internal.measurement.b4_2
import com.pelnelor.lulaprovider.R
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject

class ItemResponseHandler (
        val actionHandler: ActionHandler,
        val onSuccess: (Message) -> Unit,
        val response: Message,
        val onValue: ((String, String) -> Unit)?
) : b4_2() {

    override fun r(apiRequest: ApiRequest) {

        // Without a local message id nothing happens, so onValue never runs without an id.
        response.messageID?.let { messageId ->
            actionHandler.updateMessageStatus(3, messageId)

            apiRequest.response?.takeIf { it.isNotEmpty() }?.let {
                onValue?.invoke(messageId, it)
            }
        }
    }

    override fun s(apiRequest: ApiRequest) {
        val apiStateHolder = apiRequest.apiState

        val apiResponse = apiRequest.response

        // Parse base Message JSON
        val messageResponse = apiResponse?.takeIf { !it.isBlank() }?.let { json ->
            try {
                val obj = JSONObject(json)
                Message(obj)
            } catch (e: JSONException) {
                e.printStackTrace()
                null
            }
        }

        if (messageResponse != null) {
            // Launch a repository job for each attachment that has both a url and an id
            val repo = MediaUploadRepository((actionHandler.owner as MediaDatabase))
            // Each job is launched on the repository's scope, so s goes on without waiting for it;
            // attachments missing either id are skipped.
            messageResponse.mediaList.forEach { media ->
                if (media.storedMediaID != null && media.mediaUUID != null) {
                    val action = MediaUploadTypeQuery(repo, media.storedMediaID!!, media.mediaUUID!!, 3)
                    repo.scope.launch { action() }
                }
            }

            // This id comes from the parsed response, not from the response field passed in.
            val messageId = messageResponse.messageID

            // Notify action handler
            messageId?.let { msgId ->
                actionHandler.updateMessageStatus(2, msgId)
            }

            onSuccess.invoke(messageResponse)
            apiStateHolder?.value = MessageStatus.SUCCESS
        } else {
            apiRequest.message = StringResolver.getInstance().getString(R.string.alert_api_invalid_response)
            apiStateHolder?.value = MessageStatus.FALLBACK
        }
    }
}
