package material

import androidx.compose.runtime.Composer
import androidx.compose.ui.text.TextStyle
import app.compose.state.invokeComposable
import androidx.compose.material3.Typography
import app.jobs.bindings.TextStyles as AppTextStyles

/**
 * The app's text styles (app.jobs.bindings.TextStyles) as the hand-lowered quote-score bodies ask
 * for them, with their composer.
 */
object TextStyles {
    /** Body text of the quote score: the app's defaultTextStyle (16 sp regular). */
    @JvmStatic
    fun bodyStyle(composer: Composer): TextStyle = composer.invokeComposable { AppTextStyles.defaultTextStyle() }

    /** Small print, such as the NTE request status: the app's regularSmallTextStyle (14 sp regular). */
    @JvmStatic
    fun smallStyle(composer: Composer): TextStyle = composer.invokeComposable { AppTextStyles.regularSmallTextStyle() }

    /** Emphasised text of [typography]: the app's mediumTitleTextStyle (16 sp medium). */
    @JvmStatic
    fun boldStyle(typography: Typography, composer: Composer): TextStyle =
        composer.invokeComposable { with(AppTextStyles) { typography.mediumTitleTextStyle() } }

    /** Plain text of [typography]: the app's regularSubtitleTextStyle (16 sp regular). */
    @JvmStatic
    fun regularStyle(typography: Typography, composer: Composer): TextStyle =
        composer.invokeComposable { with(AppTextStyles) { typography.regularSubtitleTextStyle() } }
}
