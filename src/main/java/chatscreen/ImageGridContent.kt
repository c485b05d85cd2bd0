package chatscreen

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import app.chat.ui.ChatComposables
import app.compose.state.invokeComposable
import app.db.entities.MediaUploadData
import coil.compose.AsyncImage

/**
 * The cells of a message's image grid: each media item's preview, [cellSize] dp square, and a tap
 * on it opens the media list at that item.
 */
class ImageGridContent(
    private val imageList: List<*>,
    private val cellSize: Float,
    private val onImageViewTap: (Any?, Any?) -> Any?
) : (Any?, Composer, Int) -> Unit {
    override fun invoke(scope: Any?, composer: Composer, changed: Int) {
        composer.invokeComposable {
            imageList.forEachIndexed { index, item ->
                AsyncImage(
                    model = ChatComposables.getPreviewUrl(item as MediaUploadData),
                    contentDescription = null,
                    modifier = Modifier.size(cellSize.dp).padding(2.dp).clickable { onImageViewTap(imageList, index) },
                    contentScale = ContentScale.Crop
                )
            }
        }
    }
}
