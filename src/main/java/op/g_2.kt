package op

/** MatchResult: one regex match; [a] gives its text through group(), a() its index range. */
class g_2(private val result: MatchResult) {
    /** The matched text, read as a matcher's group(). */
    @JvmField val a: Group = Group(result.value)

    /** MatchResult.range: X the first and Y the last index of the match. */
    fun a(): Range = Range(result.range.first, result.range.last)

    /** The matched text. */
    class Group(private val value: String) {
        fun group(): String = value
    }

    /** A closed index range. */
    class Range(@JvmField val X: Int, @JvmField val Y: Int)
}
