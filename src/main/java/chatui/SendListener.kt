package chatui

import app.db.entities.Message

/** Told when a chat message reached the server (ActionHandler.sendMessage). */
fun interface SendListener {
    fun onSent(message: Message)
}
