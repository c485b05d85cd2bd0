package ext

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import app.compose.state.invokeComposable

/** Small Compose helpers of the chat screen. */
object ComposeExt {
    /** The modifier with [block] applied when [condition] holds, else the modifier unchanged. */
    @JvmStatic fun applyIf(modifier: Modifier, condition: Boolean, block: (Any?) -> Any?): Modifier =
        if (condition) block(modifier) as Modifier else modifier

    /** The screen width in dp, from the current configuration. */
    @JvmStatic fun screenWidth(composer: Composer): Float =
        composer.invokeComposable { LocalConfiguration.current.screenWidthDp.toFloat() }

    /** The activity that [context] wraps, or null when it wraps none. */
    @JvmStatic fun findActivity(context: Context): Activity? {
        var current: Context? = context
        while (current is ContextWrapper) {
            if (current is Activity) return current
            current = current.baseContext
        }
        return null
    }
}
