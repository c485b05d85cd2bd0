package app.compose.wrap

import androidx.compose.runtime.Composer
import app.nte.ui.NteUtils
import fn.b_2

/**
 * Bottom bar of the NTE request screen (kind 23): the continue button, which runs [onTap] and is
 * enabled once the screen's reason reaches its minimum length (the state's enabledState).
 */
class x_2(private val kind: Int, private val screenState: b_2?, private val onTap: () -> Any?) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, flags: Int) {
        when (kind) {
            23 -> NteUtils.renderContinueButton(0, composer, onTap, screenState?.enabledState?.value ?: false, false)
            else -> throw IllegalStateException("Unknown content kind $kind")
        }
    }
}
