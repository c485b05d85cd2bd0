package theme

import androidx.compose.ui.graphics.Color

/**
 * Colors of the composed job screens as the hand-lowered composable bodies pass them to
 * Modifier.background: packed Compose color values (Color.value as a Long).
 */
object AppColors {
    /** Background of a screen's content, white like the window background of the app theme. */
    @JvmField
    val screenBackground: Long = Colors.background.value.toLong()

    /** Main text of the quote score and its cards, #101828. */
    @JvmField
    val textPrimary: Long = Color(0xFF101828).value.toLong()

    /** Text of a job's NTE request status, the secondary grey #667085. */
    @JvmField
    val statusText: Long = Colors.textSecondary.value.toLong()

    /** Background of a card and of the quote score's bottom bar, white. */
    @JvmField
    val cardBackground: Long = Colors.cardBackground.value.toLong()

    /** The border grey #D0D5DD, the content colour of a card. */
    @JvmField
    val cardBorder: Long = Colors.borderColor.value.toLong()

    /** Background of a text field, #F9FAFB. */
    @JvmField
    val fieldBackground: Long = Color(0xFFF9FAFB).value.toLong()
}
