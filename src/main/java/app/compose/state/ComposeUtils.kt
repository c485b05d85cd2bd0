package app.compose.state

import androidx.compose.runtime.Composer

/** Values shared by hand-written composable bodies. */
object ComposeUtils {
    /** What a composition slot holds while nothing has been remembered in it: Compose's own empty marker. */
    @JvmField
    val presets: Any = Composer.Empty
}
