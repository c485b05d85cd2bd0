package app.compose.interop

import android.content.Context
import android.view.View
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.compose.state.invokeComposable

/**
 * Compose ui's androidx.compose.ui.viewinterop.AndroidView as compiled bodies call it: the view
 * that [factory] builds from the context, laid out with [modifier]; [update] (null: none) runs on
 * the view after each recomposition. Then the composer, changed flags and defaults mask.
 */
@Suppress("UNCHECKED_CAST")
fun AndroidView(
    factory: (Any?) -> Any?,
    modifier: Modifier,
    update: ((Any?) -> Any?)?,
    composer: Composer,
    changed: Int,
    defaults: Int
) = composer.invokeComposable {
    androidx.compose.ui.viewinterop.AndroidView(
        factory = { context: Context -> factory(context) as View },
        modifier = modifier,
        update = { view -> update?.invoke(view) }
    )
}
