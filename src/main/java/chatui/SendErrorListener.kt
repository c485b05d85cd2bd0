package chatui

import api.request.ApiRequest
import app.db.entities.Message

/** Told when sending a chat message failed; the request carries the status and the server's message. */
fun interface SendErrorListener {
    fun onSendFailed(message: Message, request: ApiRequest)
}
