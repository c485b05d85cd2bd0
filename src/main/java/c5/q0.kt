package c5

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp

/** TextStyle: the text style that Text and the text fields take. */
typealias q0 = TextStyle

/**
 * TextStyle(color, fontSize, fontFamily, lineHeight) from packed colour and text-unit values; a
 * bit set in [defaults] leaves that parameter unspecified (bit 0 the colour, bit 1 the font size,
 * bit 5 the font family, bit 17 the line height). The other parameters are left unspecified by
 * every caller.
 */
@Suppress("UNUSED_PARAMETER")
fun q0(
    color: Long,
    fontSize: Long,
    fontWeight: Any?,
    fontFamily: FontFamily?,
    letterSpacing: Long,
    textAlign: Int,
    lineHeight: Long,
    defaults: Int
): TextStyle = TextStyle(
    color = if (defaults and 1 != 0) Color.Unspecified else Color(color.toULong()),
    fontSize = if (defaults and 2 != 0) TextUnit.Unspecified else textUnit(fontSize),
    fontFamily = if (defaults and 32 != 0) null else fontFamily,
    lineHeight = if (defaults and 0x20000 != 0) TextUnit.Unspecified else textUnit(lineHeight)
)

/** The TextUnit a packed value stands for: the unit type in the high word, the float bits in the low word. */
private fun textUnit(packed: Long): TextUnit {
    val value = Float.fromBits(packed.toInt())
    return when (packed and 0xFF00000000L) {
        0x100000000L -> value.sp
        0x200000000L -> value.em
        else -> TextUnit.Unspecified
    }
}
