package chatscreen

import androidx.compose.runtime.Composer
import app.chat.ui.ChatComposables
import app.compose.state.v_2
import androidx.compose.ui.Modifier

/** Restarts LinkifiedText with the same arguments when its group recomposes. */
class MessageTextRecompose(
    private val isUnread: Boolean,
    private val message: String,
    private val modifier: Modifier,
    private val onMessageAnnotatedItemTap: (Any?) -> Any?,
    private val changed: Int
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, flags: Int) {
        ChatComposables.LinkifiedText(isUnread, message, modifier, onMessageAnnotatedItemTap, composer, v_2.I(changed or 1))
    }
}
