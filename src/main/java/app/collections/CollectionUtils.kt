package app.collections

import helpers.ItemLimit

/**
 * List helpers for code that calls them as static functions, from Kotlin and from Java.
 */
object CollectionUtils {

    /** The first item, or null when there is none. */
    @JvmStatic
    fun <T> firstOrNull(items: Iterable<T>): T? = items.firstOrNull()

    /** The last item; throws NoSuchElementException on an empty list. */
    @JvmStatic
    fun <T> last(items: List<T>): T = items.last()

    /** A new list holding the same items in the same order. */
    @JvmStatic
    fun <T> copyOf(items: Collection<T>): ArrayList<T> = ArrayList(items)

    /** A new list holding the items in iteration order. */
    @JvmStatic
    fun <T> copyToList(items: Iterable<T>): ArrayList<T> = items.toCollection(ArrayList())

    /** Removes every item that [predicate] accepts; true when any was removed. */
    @JvmStatic
    fun <T> removeMatching(predicate: (T) -> Boolean, items: MutableList<T>): Boolean = items.removeAll(predicate)

    /** A new list of the items ordered by [comparator]; equal items keep their order. */
    @JvmStatic
    fun <T> sortedWith(items: Iterable<T>, comparator: Comparator<in T>): List<T> = items.sortedWith(comparator)

    /** The first [count] items, or all of them when there are fewer. */
    @JvmStatic
    fun <T> take(items: Iterable<T>, count: Int): List<T> = items.take(count)

    /** The items after the first [count]. */
    @JvmStatic
    fun <T> drop(count: Int, items: Iterable<T>): List<T> = items.drop(count)

    /**
     * The first items of [items], at most [limit].max of them, in their order; a null list gives
     * an empty one.
     */
    @JvmStatic
    fun <T> limit(items: Iterable<T>?, limit: ItemLimit<T>): List<T> {
        if (items == null || limit.max <= 0) return emptyList()
        val result = ArrayList<T>()
        for (item in items) {
            if (result.size >= limit.max) break
            result.add(item)
        }
        return result
    }
}
