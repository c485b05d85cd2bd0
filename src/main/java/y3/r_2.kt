package y3

import androidx.compose.ui.graphics.Color

/** Color: the standard colours and copy, as packed values. */
object r_2 {
    /** Color.White. */
    @JvmField val e: Long = Color.White.value.toLong()

    /** Color.Transparent. */
    @JvmField val j: Long = Color.Transparent.value.toLong()

    /** Color.LightGray. */
    @JvmField val k: Long = Color.LightGray.value.toLong()

    /** Color(value): the packed value boxed as a Color, as compiled code boxes it (`new Color(value)`). */
    operator fun invoke(value: Long): Color = Color(value.toULong())

    /** Color.copy(alpha). */
    @JvmStatic fun b(alpha: Float, color: Long): Long = Color(color.toULong()).copy(alpha = alpha).value.toLong()
}
