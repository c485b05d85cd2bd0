package app.layout

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * The camera screen's frame: [topBar] above, [bottomBar] below and [content] (the preview) between
 * them on a black background, given the padding the bars take.
 */
@Composable
fun CameraScaffold(
    content: @Composable (PaddingValues) -> Unit,
    topBar: @Composable () -> Unit,
    bottomBar: @Composable () -> Unit,
) {
    Scaffold(topBar = topBar, bottomBar = bottomBar, containerColor = Color.Black, content = content)
}
