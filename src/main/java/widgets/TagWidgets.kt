package widgets

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import app.compose.state.invokeComposable
import coil.compose.AsyncImage

/**
 * The media previews of the chat screen (the images picked for a message and the images of a
 * message), called by their rows' composable lambdas with the composer and change bits.
 */
object TagWidgets {

    /**
     * The image at [url], cropped to [modifier]'s size; [contentDescription] describes it (bit 2
     * of [defaults] leaves it at its default, none).
     */
    @JvmStatic
    fun TagPreview(url: String, modifier: Modifier, contentDescription: String?, composer: Composer, changed: Int, defaults: Int) =
        composer.invokeComposable {
            AsyncImage(
                model = url,
                contentDescription = if (defaults and 4 != 0) null else contentDescription,
                modifier = modifier,
                contentScale = ContentScale.Crop
            )
        }

    /**
     * A picked image ([url]) as a rounded thumbnail: a tap on it runs [onClick], a tap on its close
     * mark runs [onRemove].
     */
    @JvmStatic
    fun TagChip(changed: Int, composer: Composer, onClick: () -> Unit, onRemove: () -> Unit, url: String) =
        composer.invokeComposable {
            Box(modifier = Modifier.padding(4.dp)) {
                AsyncImage(
                    model = url,
                    contentDescription = null,
                    modifier = Modifier.size(64.dp).clip(RoundedCornerShape(8.dp)).clickable { onClick() },
                    contentScale = ContentScale.Crop
                )
                Text(
                    text = "\u2715",
                    modifier = Modifier.align(Alignment.TopEnd).padding(2.dp).clickable { onRemove() }
                )
            }
        }
}
