package cm

import androidx.compose.ui.graphics.Color

/** Colours of the NTE screen, packed as Compose colour values (the res/values/colors.xml colours named below). */
object a_2 {
    /** Background of the bar that holds the continue button: white. */
    @JvmField val i: Long = Color(0xFFFFFFFF).value.toLong()

    /** Background of the blue information banners: light_blue. */
    @JvmField val x: Long = Color(0xFFEAF3FF).value.toLong()

    /** Text of the lower-amount warning banner: colorAccent (orange). */
    @JvmField val A: Long = Color(0xFFFF8E00).value.toLong()

    /** Background and border of the lower-amount warning banner: light_orange. */
    @JvmField val B: Long = Color(0xFFFFF4E5).value.toLong()
}
