package app.jobs.bindings

import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle

/**
 * Label of the app's buttons: the medium title style, 16 on 22.
 */
val Typography.buttonTextStyle: TextStyle
    @Composable get() = with(TextStyles) { mediumTitleTextStyle() }

/**
 * Label of the small buttons, the same as [TextStyles]' regularTinyTextStyle.
 */
val Typography.regularTinyTextStyle: TextStyle
    @Composable get() = with(TextStyles) { this@regularTinyTextStyle.regularTinyTextStyle() }
