package app.callbacks

import androidx.compose.runtime.DisposableEffectResult
import androidx.media3.exoplayer.ExoPlayer

/**
 * The effect of a player composable, run with the effect scope: kind 1 releases the captured
 * player when the effect leaves the composition (or is run again for another player).
 */
class ComposeLambda2(val kind: Int, val capture: Any?) : (Any?) -> Any? {
    override fun invoke(scope: Any?): Any? {
        val player = capture as ExoPlayer
        return object : DisposableEffectResult {
            override fun dispose() {
                player.release()
            }
        }
    }
}
