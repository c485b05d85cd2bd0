package kn

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import app.compose.state.invokeComposable
import app.jobs.bindings.ButtonComponents

/** The app's buttons for composable bodies that pass their composer. */
object g_2 {
    /** ButtonComponents.PrimaryButton(title, enabled, modifier, typography, onClick); a null typography keeps its default. */
    @JvmStatic fun d(
        title: String,
        enabled: Boolean,
        modifier: Modifier,
        typography: TextStyle?,
        onClick: () -> Any?,
        composer: Composer,
        changed: Int,
        defaults: Int,
    ) = composer.invokeComposable {
        if (typography == null) {
            ButtonComponents.PrimaryButton(title, enabled, modifier) { onClick() }
        } else {
            ButtonComponents.PrimaryButton(title, enabled, modifier, typography) { onClick() }
        }
    }
}
