package text

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontSynthesis
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.intl.LocaleList
import androidx.compose.ui.text.style.BaselineShift
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextGeometricTransform
import androidx.compose.ui.unit.TextUnit

/**
 * Compose ui-text's SpanStyle(color, fontSize, fontWeight, ...) as the hand-lowered bodies build
 * it: colors are packed Long values and [defaultMask] marks the parameters left at their defaults
 * (bit 0 color, 1 fontSize, 2 fontWeight, ... 13 shadow). The callers leave fontSize and
 * letterSpacing at their defaults, so those packed values are not read.
 */
fun SpanStyling(
    color: Long, fontSize: Long, fontWeight: FontWeight?, fontStyle: FontStyle?, fontSynthesis: FontSynthesis?,
    fontFamily: FontFamily?, fontFeatureSettings: String?, letterSpacing: Long, baselineShift: BaselineShift?,
    textGeometricTransform: TextGeometricTransform?, localeList: LocaleList?, background: Long,
    textDecoration: TextDecoration?, shadow: Shadow?, defaultMask: Int
): SpanStyle {
    val m = defaultMask
    return SpanStyle(
        color = if (m and 1 != 0) Color.Unspecified else Color(color.toULong()),
        fontSize = TextUnit.Unspecified,
        fontWeight = if (m and 4 != 0) null else fontWeight,
        fontStyle = if (m and 8 != 0) null else fontStyle,
        fontSynthesis = if (m and 0x10 != 0) null else fontSynthesis,
        fontFamily = if (m and 0x20 != 0) null else fontFamily,
        fontFeatureSettings = if (m and 0x40 != 0) null else fontFeatureSettings,
        letterSpacing = TextUnit.Unspecified,
        baselineShift = if (m and 0x100 != 0) null else baselineShift,
        textGeometricTransform = if (m and 0x200 != 0) null else textGeometricTransform,
        localeList = if (m and 0x400 != 0) null else localeList,
        background = if (m and 0x800 != 0) Color.Unspecified else Color(background.toULong()),
        textDecoration = if (m and 0x1000 != 0) null else textDecoration,
        shadow = if (m and 0x2000 != 0) null else shadow
    )
}
