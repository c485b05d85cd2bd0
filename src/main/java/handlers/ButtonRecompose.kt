package handlers

import androidx.compose.runtime.Composer
import app.chat.ui.ChatComposables
import app.compose.state.v_2

/**
 * Restarts a chat button with the same arguments when its group recomposes: kind 0 the attachment
 * button, kind 1 the send button.
 */
class ButtonRecompose(
    private val kind: Int,
    private val onTap: () -> Any?,
    private val enabled: Boolean,
    private val changed: Int
) : (Composer, Int) -> Unit {

    /** The attachment button's restart. */
    constructor(onAttachmentTapped: () -> Any?, enabled: Boolean, changed: Int) : this(0, onAttachmentTapped, enabled, changed)

    /** The send button's restart. */
    constructor(enabled: Boolean, onMessageTap: () -> Any?, changed: Int, kind: Int) : this(kind, onMessageTap, enabled, changed)

    override fun invoke(composer: Composer, flags: Int) {
        when (kind) {
            0 -> ChatComposables.AttachmentButton(v_2.I(changed or 1), composer, onTap, enabled)
            else -> ChatComposables.SendButton(v_2.I(changed or 1), composer, onTap, enabled)
        }
    }
}
