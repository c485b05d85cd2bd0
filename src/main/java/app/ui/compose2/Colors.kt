package app.ui.compose2

import androidx.compose.ui.graphics.Color

/**
 * The app's palette for composed screens, the same colors as res/values/colors.xml.
 */
object Colors {
    /** The brand green that filled buttons and outlines use (colorPrimary). */
    val surface = Color(0xFF0E9F6E)
    /** Text on a filled brand button. */
    val ink = Color(0xFFFFFFFF)
    val white = Color(0xFFFFFFFF)
    val black = Color(0xFF000000)
    /** Fill of a disabled button. */
    val gray = Color(0xFFD0D5DD)
    /** Text of a disabled button. */
    val grey2 = Color(0xFF999999)
    val blue = Color(0xFF1D66FF)
    val lightBlue = Color(0xFF01AFFA)
    val purple = Color(0xFF6941C6)
}
