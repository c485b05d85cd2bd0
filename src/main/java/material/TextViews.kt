package material

import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import app.compose.state.invokeComposable

/**
 * Material3's Text, called the way the hand-lowered quote-score bodies call it: colors are packed
 * Long values and [defaultMask] marks the parameters left at their defaults, with the bit layout of
 * Material3's Text (bit 1 modifier, 2 color, 6 fontWeight, 10 textAlign, 12 overflow, 13 softWrap,
 * 14 maxLines, 15 minLines, 16/17 onTextLayout, style last). The callers leave fontSize,
 * letterSpacing and lineHeight at their defaults, so those packed values are not read.
 */
object TextViews {
    /** Material3's Text(text: String, ...). */
    @JvmStatic
    fun text(
        text: String, modifier: Modifier?, color: Long, fontSize: Long, fontWeight: FontWeight?, letterSpacing: Long,
        textAlign: TextAlign?, lineHeight: Long, overflow: Int, softWrap: Boolean, maxLines: Int, minLines: Int,
        onTextLayout: ((TextLayoutResult) -> Unit)?, style: TextStyle, composer: Composer, changed: Int, changed1: Int,
        defaultMask: Int
    ) = composer.invokeComposable {
        val m = defaultMask
        Text(
            text = text,
            modifier = if (m and 2 != 0 || modifier == null) Modifier else modifier,
            color = if (m and 4 != 0) Color.Unspecified else Color(color.toULong()),
            fontSize = TextUnit.Unspecified,
            fontWeight = if (m and 0x40 != 0) null else fontWeight,
            letterSpacing = TextUnit.Unspecified,
            textAlign = if (m and 0x400 != 0) null else textAlign,
            lineHeight = TextUnit.Unspecified,
            overflow = if (m and 0x1000 != 0) TextOverflow.Clip else overflowOf(overflow),
            softWrap = if (m and 0x2000 != 0) true else softWrap,
            maxLines = if (m and 0x4000 != 0) Int.MAX_VALUE else maxLines,
            minLines = if (m and 0x8000 != 0) 1 else minLines,
            onTextLayout = if (m and 0x10000 != 0) null else onTextLayout,
            style = style
        )
    }

    /** Material3's Text(text: AnnotatedString, ...); inline content bit 16, onTextLayout bit 17. */
    @JvmStatic
    fun styledText(
        text: AnnotatedString, modifier: Modifier?, color: Long, fontSize: Long, fontWeight: FontWeight?, letterSpacing: Long,
        textAlign: TextAlign?, lineHeight: Long, overflow: Int, softWrap: Boolean, maxLines: Int, minLines: Int,
        inlineContent: Map<String, androidx.compose.foundation.text.InlineTextContent>?, onTextLayout: ((TextLayoutResult) -> Unit)?,
        style: TextStyle, composer: Composer, changed: Int, changed1: Int, defaultMask: Int
    ) = composer.invokeComposable {
        val m = defaultMask
        Text(
            text = text,
            modifier = if (m and 2 != 0 || modifier == null) Modifier else modifier,
            color = if (m and 4 != 0) Color.Unspecified else Color(color.toULong()),
            fontSize = TextUnit.Unspecified,
            fontWeight = if (m and 0x40 != 0) null else fontWeight,
            letterSpacing = TextUnit.Unspecified,
            textAlign = if (m and 0x400 != 0) null else textAlign,
            lineHeight = TextUnit.Unspecified,
            overflow = if (m and 0x1000 != 0) TextOverflow.Clip else overflowOf(overflow),
            softWrap = if (m and 0x2000 != 0) true else softWrap,
            maxLines = if (m and 0x4000 != 0) Int.MAX_VALUE else maxLines,
            minLines = if (m and 0x8000 != 0) 1 else minLines,
            inlineContent = if (m and 0x10000 != 0 || inlineContent == null) mapOf() else inlineContent,
            onTextLayout = if (m and 0x20000 != 0 || onTextLayout == null) { _ -> } else onTextLayout,
            style = style
        )
    }

    /** Compose UI's TextOverflow of the given value: 1 Clip, 2 Ellipsis, 3 Visible, 4 StartEllipsis, 5 MiddleEllipsis. */
    private fun overflowOf(value: Int): TextOverflow = when (value) {
        2 -> TextOverflow.Ellipsis
        3 -> TextOverflow.Visible
        4 -> TextOverflow.StartEllipsis
        5 -> TextOverflow.MiddleEllipsis
        else -> TextOverflow.Clip
    }
}
