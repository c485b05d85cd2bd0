package theme

import androidx.compose.ui.graphics.Color

/**
 * Named colors of the composed job screens, taken from the palette in res/values/colors.xml.
 */
object Colors {
    /** Screen background. */
    val background = Color(0xFFFFFFFF)
    /** Background of a card on the screen. */
    val cardBackground = Color(0xFFFFFFFF)
    /** Background of a status that is waiting (a request sent), light orange. */
    val backgroundDefault = Color(0xFFFFF4E5)
    /** Background of a status that went through (a request approved), light green. */
    val backgroundAlternate = Color(0xFFE6F6F0)
    /** Text on [backgroundDefault]. */
    val textDefault = Color(0xFFFF8E00)
    /** Text on [backgroundAlternate]. */
    val textAlternate = Color(0xFF0E9F6E)
    /** Secondary text, such as captions. */
    val textSecondary = Color(0xFF667085)
    val borderColor = Color(0xFFD0D5DD)
    val dividerColor = Color(0xFFEEF2F1)
    /** The dismissing action of a sheet. */
    val cancel = Color(0xFF667085)
    /** The confirming action of a sheet, in the brand green. */
    val done = Color(0xFF0E9F6E)
}
