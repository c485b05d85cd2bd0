package app.geometry

import androidx.compose.ui.geometry.Offset

/**
 * Arithmetic on offsets packed into a long (x's float bits in the upper 32 bits, y's in the lower).
 */
object RectHolder {
    @JvmStatic
    fun plus(a: Long, b: Long): Long = (Offset(a) + Offset(b)).packedValue

    @JvmStatic
    fun isEqual(a: Long, b: Long): Boolean = Offset(a) == Offset(b)

    @JvmStatic
    fun toDisplayString(value: Long): String = Offset(value).toString()
}
