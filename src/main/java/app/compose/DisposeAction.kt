package app.compose

import androidx.compose.runtime.DisposableEffectResult
import app.support.LauncherHolder

/**
 * What a registering effect leaves behind: when the effect leaves the composition, the result
 * launcher registered for the holder is unregistered and the holder emptied.
 */
class DisposeAction(val kind: Int, val holder: LauncherHolder) : DisposableEffectResult {
    override fun dispose() {
        holder.launcher?.unregister()
        holder.launcher = null
    }
}
