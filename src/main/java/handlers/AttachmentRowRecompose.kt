package handlers

import androidx.compose.runtime.Composer
import app.chat.ui.ChatComposables
import app.compose.state.v_2
import androidx.compose.runtime.snapshots.SnapshotStateList

/** Restarts AttachmentRow with the same arguments when its group recomposes. */
class AttachmentRowRecompose(
    private val imageList: SnapshotStateList<Any?>,
    private val onAttachmentCloseTap: (Any?) -> Any?,
    private val onAttachmentTap: (Any?) -> Any?,
    private val changed: Int,
    private val kind: Int
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, flags: Int) {
        ChatComposables.AttachmentRow(imageList, onAttachmentCloseTap, onAttachmentTap, composer, v_2.I(changed or 1))
    }
}
