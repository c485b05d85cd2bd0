package e4

/**
 * Reads the numbers of SVG path data.
 */
object FloatParsing {

    /**
     * Reads one float from s between start and end: an optional sign, digits with at most one
     * decimal point, and an optional exponent, so "1.5.5" gives 1.5 and leaves ".5". Returns the
     * index after the number in the high 32 bits and the float bits in the low 32 bits; the float
     * is NaN, and the index start, when no number begins at start.
     */
    @JvmStatic
    fun nextFloat(start: Int, end: Int, s: String): Long {
        var i = start
        if (i < end && (s[i] == '-' || s[i] == '+')) {
            i++
        }
        var digits = 0
        while (i < end && s[i].isDigit()) {
            i++
            digits++
        }
        if (i < end && s[i] == '.') {
            i++
            while (i < end && s[i].isDigit()) {
                i++
                digits++
            }
        }
        if (digits == 0) {
            return pack(start, Float.NaN)
        }
        if (i < end && (s[i] == 'e' || s[i] == 'E')) {
            var j = i + 1
            if (j < end && (s[j] == '-' || s[j] == '+')) {
                j++
            }
            var expDigits = 0
            while (j < end && s[j].isDigit()) {
                j++
                expDigits++
            }
            // An "e" without exponent digits is not part of the number.
            if (expDigits > 0) {
                i = j
            }
        }
        val value = s.substring(start, i).toFloatOrNull() ?: return pack(start, Float.NaN)
        return pack(i, value)
    }

    private fun pack(index: Int, value: Float): Long =
        (index.toLong() shl 32) or (value.toRawBits().toLong() and 0xffffffffL)
}
