package events

import androidx.compose.foundation.clickable
import androidx.compose.ui.Modifier

/** Makes the attachment button clickable while enabled, opening the attachment picker on tap. */
class AttachmentTapModifier(private val onAttachmentTapped: () -> Any?, private val enabled: Boolean) : (Any?) -> Any? {
    override fun invoke(modifier: Any?): Any? = (modifier as Modifier).clickable(enabled = enabled) { onAttachmentTapped() }
}
