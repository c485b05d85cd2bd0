package app.nte.ui

// Members cut unchanged from PlaceholderBuilder.kt (same text); kept out of the build (left-out.txt).
// Library-only, and called by no file: rememberPointerModifier hooks Compose ui's ComposeView to a
// pointer handler of the library hub app.analytics.CoroutinePointerHandler (built by kind there);
// setValueIfSupported is an API 29 compat shim (Api29Impl, held by no file); findHostContext walks
// the ContextWrapper chain for a host type that no file declares; getNavigatorName repeats
// navigation-common's @Navigator.Name lookup (NavigatorProvider); toImagePainter repeats
// coil3-compose's Image painter (coil3 is not served; coil 2 is). The served libraries do this.
/*

import android.content.Context
import android.content.ContextWrapper
import android.os.Build
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.FilterQuality
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.ComposeView
import coil3.BitmapImage
import coil3.DrawableImage
import coil3.Image
import coil3.asDrawable
import coil3.compose.ImagePainter
import app.painter2.DrawablePainter
import compat.Api29Impl
import host.AnalyticsHost
import navigation.NavigatorName
import navigation.NavigatorNames

object PlaceholderBuilderLibraryCases {

    @Composable
    fun ComposeView.rememberPointerModifier(): Modifier {
        val coroutineScope = rememberCoroutineScope()
        // Keyed on both the scope and the view, so the handler is rebuilt if either changes.
        val callback =
            remember(coroutineScope, this) {
                CoroutinePointerHandler(
                    coroutineScope = coroutineScope,
                    view = this,
                )
            }

        // The Unit key keeps the pointer block from restarting on recomposition. Only the
        // remembered handler changes it.
        return Modifier.pointerInput(Unit, callback)
    }

    fun setValueIfSupported(value: Long, name: String) {
        // The SDK check keeps Api29Impl from being reached on devices below API 29.
        if (Build.VERSION.SDK_INT >= 29) Api29Impl.setValue(value, name)
    }

    fun Context.findHostContext(): AnalyticsHost? {
        var currentHost: Context = this
        // Walks the baseContext chain and returns the nearest wrapper that implements
        // AnalyticsHost. It returns null once the chain reaches a context that is not a wrapper.
        while (currentHost is ContextWrapper) {
            if (currentHost is AnalyticsHost) return currentHost
            currentHost = currentHost.baseContext
        }

        return null
    }

    fun getNavigatorName(clazz: Class<*>): String {
        val cache = NavigatorNames.cache
        // The cache is checked first, so reflection runs once per class.
        var name: String? = cache[clazz]
        if (name == null) {
            name = clazz.getAnnotation(NavigatorName::class.java)?.value
            // A missing or empty annotation value is rejected, and nothing is cached for that
            // class.
            if (name == null || name.isEmpty()) {
                throw IllegalArgumentException("No @Navigator.Name annotation found for ${clazz.simpleName}")
            }
            cache[clazz] = name
        }

        return name
    }

    fun Image.toImagePainter(context: Context, filterQuality: FilterQuality): Painter =
        when (this) {
            is BitmapImage -> BitmapPainter(bitmap.asImageBitmap(), filterQuality = filterQuality)

            is DrawableImage ->
                DrawablePainter(asDrawable(context.resources).mutate())

            else -> ImagePainter(this)
        }
}
*/
