package base

import op.g_2

/** Orders regex matches by where they start in the text. */
class MatchRangeComparator : Comparator<Any?> {
    override fun compare(first: Any?, second: Any?): Int =
        (first as g_2).a().X.compareTo((second as g_2).a().X)
}
