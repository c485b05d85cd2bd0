package helpers

/**
 * The most items of a list that are shown; [max] of zero or less shows none.
 */
class ItemLimit<T>(val max: Int)
