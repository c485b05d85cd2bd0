/*
 * Static helpers held in a companion object, callable from Java as plain statics through
 * @JvmStatic and @JvmField. They cover precondition checks that throw IllegalArgumentException,
 * IllegalStateException or NullPointerException, arithmetic on two 32-bit halves packed in one
 * Long, prefix matching on strings and byte arrays, and widening an int array to a long array.
 * polyFitLeastSquares fits a polynomial of degree at most 2 by QR decomposition and does its inner
 * products through dotProduct. The two mutable fields, holder and enabled, are shared by every
 * caller of the class.
 */
package app.util5

import java.io.Serializable
import java.util.Locale
import kotlin.math.sqrt
import app.model.StatusHolder

abstract class StatusUpdater {
    companion object {
        @JvmField
        var holder: StatusHolder? = null

        @JvmField
        var enabled = false

        /**
         * Identity is tested first, so two nulls give 0; a lone null sorts before any non-null
         * value.
         */
        @JvmStatic
        fun compareNullable(
            comparable1: Comparable<Any?>?,
            comparable2: Comparable<Any?>?
        ): Int = when {
            comparable1 === comparable2 -> 0
            comparable1 == null -> -1
            comparable2 == null -> 1
            else -> comparable1.compareTo(comparable2)
        }

        /**
         * Each 32-bit half is read as a signed int and replaced by the IEEE float bit pattern of
         * that value, so a high half of 3 and a low half of 5 become the bits of 3.0f and 5.0f.
         */
        @JvmStatic
        fun repackLong(v: Long): Long {
            val integerPart = (v shr 32).toInt().toFloat().toRawBits()
            val fractionPart = (v and 4294967295L).toInt().toFloat().toRawBits()
            // The mask keeps the low half's float bits from sign-extending into the high half when
            // they are negative.
            return (fractionPart.toLong() and 4294967295L) or (integerPart.toLong() shl 32)
        }

        // Halves both packed 32-bit components (arithmetic shift).
        @JvmStatic
        fun halvePackedComponents(v: Long): Long {
            // The low half is moved to the top so the arithmetic shift sign-extends it, then
            // masked back; both halves round toward negative infinity, so high -3 and low 5 become
            // -2 and 2.
            return v shl 32 shr 33 and 4294967295L or (v shr 33 shl 32)
        }

        // True if current equals s, or equals s wrapped in one outer pair of parentheses.
        @JvmStatic
        fun matchesParenthesized(
            current: String,
            s: String?
        ): Boolean {
            if (current == s) {
                return true
            }
            if (current.length != 0) {
                var depth = 0
                var i = 0
                var position = 0
                // The loop index and position always match; position is the one used for the first
                // and last character tests.
                while (i < current.length) {
                    val c = current[i]
                    val nextPosition = position + 1
                    when {
                        position == 0 && c != '(' -> return false
                        c == '(' -> depth++
                        c == ')' -> {
                            depth--
                            if (depth == 0 && position != current.length - 1) {
                                return false
                            }
                        }
                    }
                    i++
                    position = nextPosition
                }
                return if (depth != 0) {
                    false
                } else {
                    // Only one layer is stripped and the inside is trimmed, so "( x )" matches "x"
                    // but "((x))" does not.
                    current.substring(1, current.length - 1).trim()
                        .toString() == s
                }
            }
            return false
        }

        @JvmStatic
        fun startsWith(
            bytes: ByteArray,
            other: ByteArray?
        ): Boolean {
            // A null or longer prefix gives false, and an empty prefix always matches.
            if (other != null && bytes.size >= other.size) {
                var i = 0
                while (i < other.size) {
                    if (bytes[i] != other[i]) {
                        return false
                    }
                    i++
                }
                return true
            }
            return false
        }

        @JvmStatic
        fun toLongArray(serializable: Serializable?): LongArray? {
            if (serializable is IntArray) {
                val longArray = LongArray(serializable.size)
                serializable.indices.forEach { i -> longArray[i] = serializable[i].toLong() }
                return longArray
            }
            // A LongArray is returned as the same instance, not a copy; any other type, including
            // null, gives null.
            return if (serializable is LongArray) {
                serializable
            } else {
                null
            }
        }

        @JvmStatic
        fun checkArgumentWithMessage(message: String?, condition: Boolean) {
            if (!condition) {
                // A null message becomes the text "null".
                throw IllegalArgumentException(message.toString())
            }
        }

        @JvmStatic
        fun checkInRange(lowerBound: Int, upperBound: Int, range: Int, previousState: String?) {
            // lowerBound is the value being checked against the inclusive bounds upperBound and
            // range, and previousState names it in the message; for example, 5 with bounds 0 and 3
            // fails as too high.
            if (lowerBound < upperBound) {
                val locale = Locale.US
                throw IllegalArgumentException("$previousState is out of range of [$upperBound, $range] (too low)")
            }
            if (lowerBound > range) {
                val locale = Locale.US
                throw IllegalArgumentException("$previousState is out of range of [$upperBound, $range] (too high)")
            }
        }

        @JvmStatic
        fun dotProduct(vectorX: FloatArray, vectorY: FloatArray): Float {
            var result = 0.0f
            // The length comes from vectorX, so vectorY must be at least as long or indexing
            // throws.
            vectorX.indices.forEach { i -> result += vectorX[i] * vectorY[i] }
            return result
        }

        @JvmStatic
        fun checkArgument(condition: Boolean) {
            if (!condition) {
                throw IllegalArgumentException()
            }
        }

        @JvmStatic
        fun checkNonNegative(number: Int) {
            if (number < 0) {
                throw IllegalArgumentException()
            }
        }

        @JvmStatic
        fun checkState(message: String?, condition: Boolean) {
            if (!condition) {
                throw IllegalStateException(message)
            }
        }

        @JvmStatic
        fun checkNotNull(value: Any?, message: String?) {
            if (value == null) {
                throw NullPointerException(message.toString())
            }
        }

        @JvmStatic
        fun logWarning(message: String) {
            System.err.println("SLF4J: $message")
        }

        // Least-squares polynomial fit (degree at most 2) via Gram-Schmidt QR decomposition.
        @JvmStatic
        fun polyFitLeastSquares(x: FloatArray, y: FloatArray, sampleCount: Int, coefficients: FloatArray) {
            if (sampleCount == 0) {
                // This runs before the degree is chosen, so a zero count would otherwise lead to a
                // degree of -1.
                d2.a_2.a("At least one point must be provided")
            }
            var degree = 2
            // The degree is at most sampleCount - 1, so two samples give a straight line and one
            // sample gives a constant.
            if (2 >= sampleCount) {
                degree = sampleCount - 1
            }
            val termCount = degree + 1
            val powers = Array(termCount) { FloatArray(sampleCount) }
            for (h in 0 until sampleCount) {
                powers[0][h] = 1.0f
                for (i in 1 until termCount) {
                    // Row i holds x to the power i for every sample, so the index of each
                    // coefficient equals its power of x.
                    powers[i][h] = powers[i - 1][h] * x[h]
                }
            }
            val orthonormal = Array(termCount) { FloatArray(sampleCount) }
            val upper = Array(termCount) { FloatArray(termCount) }
            for (j in 0 until termCount) {
                val qRow = orthonormal[j]
                powers[j].copyInto(qRow, 0, 0, sampleCount)
                for (i in 0 until j) {
                    val previous = orthonormal[i]
                    val dot = dotProduct(qRow, previous)
                    for (h in 0 until sampleCount) {
                        // Subtracting the projections onto earlier rows leaves qRow orthogonal to
                        // them.
                        qRow[h] -= previous[h] * dot
                    }
                }
                var norm = sqrt(dotProduct(qRow, qRow))
                // Repeated x values can make a row's norm near zero, and the clamp keeps the
                // division finite.
                if (norm < 1e-06f) {
                    norm = 1e-06f
                }
                val invNorm = 1.0f / norm
                for (h in 0 until sampleCount) {
                    qRow[h] *= invNorm
                }
                val rRow = upper[j]
                for (i in 0 until termCount) {
                    // R is upper triangular, with R[j][i] = q_j · powers[i] for i >= j.
                    rRow[i] = if (i < j) 0.0f else dotProduct(qRow, powers[i])
                }
            }
            // Back substitution runs from the highest power down, because coefficient j needs
            // every coefficient above it already solved.
            for (j in degree downTo 0) {
                var sum = dotProduct(orthonormal[j], y)
                val rRow = upper[j]
                val next = j + 1
                if (next <= degree) {
                    var i = degree
                    while (true) {
                        sum -= rRow[i] * coefficients[i]
                        if (i == next) {
                            break
                        }
                        i--
                    }
                }
                // coefficients must hold at least degree + 1 entries, and entries beyond the
                // degree are left untouched.
                coefficients[j] = sum / rRow[j]
            }
        }
    }
}
