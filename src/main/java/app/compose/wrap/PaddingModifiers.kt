package app.compose.wrap

import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** Padding modifiers for code that builds modifier chains by hand. Sizes are in dp. */
object PaddingModifiers {
    /** Foundation's Modifier.padding(all): [modifier] then [all] dp on every side. */
    @JvmStatic
    fun withPadding(modifier: Modifier, all: Float): Modifier = modifier.padding(all.dp)
}
