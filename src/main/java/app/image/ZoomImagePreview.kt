package app.image

import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import coil.compose.AsyncImage

/**
 * A taken photo, loaded from [uri] by coil and drawn with [contentScale]; [onLoaded] runs once it
 * has loaded, [placeholder] shows until then.
 */
@Composable
fun ZoomImagePreview(
    uri: Uri?,
    modifier: Modifier,
    contentDescription: String?,
    onLoaded: (Any?) -> Unit,
    placeholder: Painter?,
    contentScale: ContentScale,
) {
    AsyncImage(
        model = uri,
        contentDescription = contentDescription,
        modifier = modifier,
        placeholder = placeholder,
        onSuccess = { onLoaded(it) },
        contentScale = contentScale,
    )
}
