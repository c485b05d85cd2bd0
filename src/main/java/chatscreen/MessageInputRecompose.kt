package chatscreen

import androidx.compose.runtime.Composer
import app.chat.ui.ChatComposables
import app.compose.state.v_2
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.platform.SoftwareKeyboardController

/** Restarts MessageInput with the same arguments when its group recomposes. */
class MessageInputRecompose(
    private val expandedState: MutableState<Any?>,
    private val inputTextState: MutableState<Any?>,
    private val keyboardController: SoftwareKeyboardController,
    private val onAttachmentTapped: () -> Any?,
    private val images: SnapshotStateList<Any?>,
    private val onMessageTap: () -> Any?,
    private val onAttachmentCloseTap: (Any?) -> Any?,
    private val onAttachmentTap: (Any?) -> Any?,
    private val enabled: Boolean,
    private val changed: Int
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, flags: Int) {
        ChatComposables.MessageInput(
            expandedState, inputTextState, keyboardController, onAttachmentTapped, images, onMessageTap,
            onAttachmentCloseTap, onAttachmentTap, enabled, composer, v_2.I(changed or 1)
        )
    }
}
