package chatscreen

import androidx.compose.runtime.Composer
import app.chat.ui.ChatComposables
import app.compose.state.v_2
import app.db.entities.Message as ChatMessage

/** Restarts MediaMessage with the same arguments when its group recomposes. */
class MediaMessageRecompose(
    private val message: ChatMessage,
    private val isOutbound: Boolean,
    private val bubbleColor: Long,
    private val onImageViewTap: (Any?, Any?) -> Any?,
    private val onMessageAnnotatedItemTap: (Any?) -> Any?,
    private val changed: Int
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, flags: Int) {
        ChatComposables.MediaMessage(
            message, isOutbound, bubbleColor, onImageViewTap, onMessageAnnotatedItemTap, composer, v_2.I(changed or 1)
        )
    }
}
