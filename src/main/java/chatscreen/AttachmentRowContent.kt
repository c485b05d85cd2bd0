package chatscreen

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import app.chat.ui.ChatComposables
import app.compose.state.invokeComposable
import app.db.entities.MediaUploadData
import coil.compose.AsyncImage

/**
 * The selected attachments above the message input: a thumbnail for each image, which opens it on
 * tap, with a close mark that removes it.
 */
class AttachmentRowContent(
    private val imageList: SnapshotStateList<Any?>,
    private val onAttachmentCloseTap: (Any?) -> Any?,
    private val onAttachmentTap: (Any?) -> Any?,
    private val kind: Int
) : (Any?, Composer, Int) -> Unit {
    override fun invoke(scope: Any?, composer: Composer, changed: Int) {
        composer.invokeComposable {
            for (image in imageList) {
                Box(modifier = Modifier.padding(4.dp)) {
                    AsyncImage(
                        model = if (image is MediaUploadData) ChatComposables.getPreviewUrl(image) else image,
                        contentDescription = null,
                        modifier = Modifier.size(64.dp).clip(RoundedCornerShape(8.dp)).clickable { onAttachmentTap(image) },
                        contentScale = ContentScale.Crop
                    )
                    Text(
                        text = "\u2715",
                        modifier = Modifier.align(Alignment.TopEnd).padding(2.dp).clickable { onAttachmentCloseTap(image) }
                    )
                }
            }
        }
    }
}
