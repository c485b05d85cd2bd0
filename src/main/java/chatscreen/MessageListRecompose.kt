package chatscreen

import androidx.compose.runtime.Composer
import app.chat.ui.ChatComposables
import app.compose.state.v_2
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyListState

/** Restarts MessageList with the same arguments when its group recomposes. */
class MessageListRecompose(
    private val paddingValues: PaddingValues,
    private val outSideTapped: () -> Any?,
    private val lazyListState: LazyListState,
    private val messageList: List<*>,
    private val onImageViewTap: (Any?, Any?) -> Any?,
    private val timeZone: String?,
    private val onMessageAnnotatedItemTap: (Any?) -> Any?,
    private val changed: Int
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, flags: Int) {
        ChatComposables.MessageList(
            paddingValues, outSideTapped, lazyListState, messageList, onImageViewTap, timeZone,
            onMessageAnnotatedItemTap, composer, v_2.I(changed or 1)
        )
    }
}
