package cm

import androidx.compose.ui.graphics.Color

/**
 * Colors of the schedule screens' frame: the bottom navigation bar and the scrim behind sheets.
 */
object AppColors {
    /** Background of the bottom bar that holds the back and next buttons. */
    val navigationBarBackground = Color(0xFFFFFFFF)
    /** The dimming drawn over the screen behind an open bottom sheet, black at 32%. */
    val sheetScrim = Color(0x52000000)
}
