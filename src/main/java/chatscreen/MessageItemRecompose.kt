package chatscreen

import androidx.compose.runtime.Composer
import app.chat.ui.ChatComposables
import app.compose.state.v_2
import app.db.entities.Message as ChatMessage

/** Restarts MessageItem with the same arguments when its group recomposes. */
class MessageItemRecompose(
    private val message: ChatMessage,
    private val onImageViewTap: (Any?, Any?) -> Any?,
    private val timeZone: String?,
    private val onMessageAnnotatedItemTap: (Any?) -> Any?,
    private val changed: Int,
    private val kind: Int
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, flags: Int) {
        ChatComposables.MessageItem(message, onImageViewTap, timeZone, onMessageAnnotatedItemTap, composer, v_2.I(changed or 1))
    }
}
