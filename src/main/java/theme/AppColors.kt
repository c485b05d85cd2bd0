package theme

/**
 * Colors of the composed job screens as the hand-lowered composable bodies pass them to
 * Modifier.background: packed Compose color values (Color.value as a Long).
 */
object AppColors {
    /** Background of a screen's content, white like the window background of the app theme. */
    @JvmField
    val screenBackground: Long = Colors.background.value.toLong()
}
