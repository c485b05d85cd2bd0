package components

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import app.compose.state.invokeComposable
import app.jobs.bindings.ButtonComponents

/** The app's buttons (ButtonComponents) as the hand-lowered quote-score bodies call them, with their composer. */
object Buttons {
    /** ButtonComponents.SecondaryButton: the outlined button, always enabled; a tap runs [onClick]. */
    @JvmStatic
    fun outlinedButton(title: String, enabled: Boolean, modifier: Modifier, onClick: () -> Any?, composer: Composer, changed: Int) =
        composer.invokeComposable { ButtonComponents.SecondaryButton(title, enabled, modifier) { onClick() } }

    /**
     * ButtonComponents.PrimaryButton in [typography]; bit 1 of [defaults] leaves enabled at its
     * default (true). A tap runs [onClick].
     */
    @JvmStatic
    fun primaryButton(title: String, enabled: Boolean, modifier: Modifier, typography: TextStyle, onClick: () -> Any?, composer: Composer, changed: Int, defaults: Int) =
        composer.invokeComposable {
            ButtonComponents.PrimaryButton(title, if (defaults and 2 != 0) true else enabled, modifier, typography) { onClick() }
        }
}
