package app.chat.ui

import androidx.compose.material3.Typography
import androidx.compose.runtime.Composer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import app.compose.state.invokeComposable
import app.jobs.bindings.TextStyles

/**
 * The chat screen's text styles, each one of TextStyles' styles of the theme's typography, for
 * composable bodies that pass their composer.
 */
object ChatTextStyles {
    /** TextStyles.regularFontFamily: the app's regular font. */
    @JvmField val appFontFamily: FontFamily = TextStyles.regularFontFamily

    /** Sender names, times and company labels: TextStyles' regularTinyTextStyle. */
    @JvmStatic fun captionStyle(typography: Typography, composer: Composer): TextStyle =
        composer.invokeComposable { with(TextStyles) { typography.regularTinyTextStyle() } }

    /** The day labels between messages: TextStyles' regularTinyTextStyle. */
    @JvmStatic fun systemMessageStyle(typography: Typography, composer: Composer): TextStyle =
        composer.invokeComposable { with(TextStyles) { typography.regularTinyTextStyle() } }

    /** The job header's amount: TextStyles' mediumTitleTextStyle. */
    @JvmStatic fun titleStyle(typography: Typography, composer: Composer): TextStyle =
        composer.invokeComposable { with(TextStyles) { typography.mediumTitleTextStyle() } }

    /** The job header's status: TextStyles' regularSmallBodyTextStyle. */
    @JvmStatic fun statusStyle(typography: Typography, composer: Composer): TextStyle =
        composer.invokeComposable { with(TextStyles) { typography.regularSmallBodyTextStyle() } }

    /** The input placeholder and the send label: TextStyles' regularLabelTextStyle. */
    @JvmStatic fun inputStyle(typography: Typography, composer: Composer): TextStyle =
        composer.invokeComposable { with(TextStyles) { typography.regularLabelTextStyle() } }
}
