package chatsend

import api.request.ApiRequest
import api.request.MessageStatus
import app.db.entities.Message
import app.dispatch4.ActionHandler
import chatui.SendErrorListener
import chatui.SendListener
import com.google.android.gms.internal.measurement.b4_2

/**
 * The outcome of sending one chat message through the chat repository [handler]: on success the
 * stored message is marked sent (send status 2, as the server's own messages are) and
 * [sendListener] is told; on failure [errorListener] gets the message and the failed request. The
 * request's state shows the outcome either way.
 */
class SendMessageCallback(
    val handler: ActionHandler,
    val sendListener: SendListener,
    val message: Message,
    val errorListener: SendErrorListener
) : b4_2() {

    override fun s(request: ApiRequest) {
        request.apiState?.value = MessageStatus.SUCCESS
        val messageId = message.messageID
        if (messageId != null) {
            handler.updateMessageStatus(2, messageId)
        }
        sendListener.onSent(message)
    }

    override fun r(request: ApiRequest) {
        request.apiState?.value = MessageStatus.FALLBACK
        errorListener.onSendFailed(message, request)
    }
}
