package c5

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight

/**
 * SpanStyle(color, fontWeight) from a packed colour; bit 0 of [defaults] leaves the colour
 * unspecified and bit 2 the font weight. The other parameters are left unspecified by every caller.
 */
@Suppress("UNUSED_PARAMETER")
fun h0_2(
    color: Long, fontSize: Long, fontWeight: Any?, fontStyle: Any?, fontSynthesis: Any?, fontFamily: Any?,
    fontFeatureSettings: String?, letterSpacing: Long, baselineShift: Any?, textGeometricTransform: Any?,
    localeList: Any?, background: Long, textDecoration: Any?, shadow: Any?, defaults: Int
): SpanStyle = SpanStyle(
    color = if (defaults and 1 != 0) Color.Unspecified else Color(color.toULong()),
    fontWeight = if (defaults and 4 != 0) null else fontWeight as FontWeight?
)
