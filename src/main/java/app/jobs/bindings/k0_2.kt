package app.jobs.bindings

import androidx.compose.material3.Typography
import androidx.compose.runtime.Composer
import androidx.compose.ui.text.TextStyle
import app.compose.state.invokeComposable

/** TextStyles for composable bodies that pass their composer. */
object k0_2 {
    /** The labels above the NTE amount rows and the reason field: TextStyles' mediumTitleTextStyle. */
    @JvmStatic fun k(typography: Typography, composer: Composer): TextStyle =
        composer.invokeComposable { with(TextStyles) { typography.mediumTitleTextStyle() } }

    /** The job card's date row: TextStyles' regularSubtitleTextStyle. */
    @JvmStatic fun j(typography: Typography, composer: Composer): TextStyle =
        composer.invokeComposable { with(TextStyles) { typography.regularSubtitleTextStyle() } }
}
