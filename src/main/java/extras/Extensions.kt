package extras

import androidx.compose.foundation.clickable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString

/** Foundation and ui-text calls that the hand-lowered quote-score bodies make. */
object Extensions {
    /** Foundation's Modifier.clickable(enabled, onClick). */
    @JvmStatic
    fun clickableArea(modifier: Modifier, enabled: Boolean, onClick: () -> Any?): Modifier = modifier.clickable(enabled) { onClick() }

    /** AnnotatedString.Builder.append(text). */
    @JvmStatic
    fun appendText(builder: AnnotatedString.Builder, text: String) = builder.append(text)
}
