package formatting

/**
 * The English ordinal suffix of a day of the month: 1 -> "st", 2 -> "nd", 3 -> "rd", 4 -> "th",
 * and "th" for 11 to 13 whatever their last digit.
 */
fun dayOrdinalSuffix(day: Int): String {
    if (day % 100 in 11..13) {
        return "th"
    }
    return when (day % 10) {
        1 -> "st"
        2 -> "nd"
        3 -> "rd"
        else -> "th"
    }
}
