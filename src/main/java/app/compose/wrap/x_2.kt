package app.compose.wrap

import androidx.compose.runtime.Composer
import app.nte.ui.NteUtils
import app.text.viewmodel.TextLimitViewModel

/**
 * Bottom bar of the NTE request screen (kind 23): the continue button, which runs [onTap] and is
 * enabled once the screen's reason reaches its minimum length (the state's enabledState).
 */
class x_2(private val kind: Int, private val screenState: TextLimitViewModel?, private val onTap: () -> Any?) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, flags: Int) {
        when (kind) {
            23 -> NteUtils.renderContinueButton(0, composer, onTap, screenState?.enabledState?.value ?: false, false)
            else -> throw IllegalStateException("Unknown content kind $kind")
        }
    }
}
