package collections

import java.util.Collections

/**
 * Read-only copies of collections.
 */
object CollectionUtils2 {

    /** A copy of map that cannot be changed, so later changes to map do not show through. */
    @JvmStatic
    fun <K, V> immutableCopy(map: Map<K, V>): Map<K, V> = Collections.unmodifiableMap(LinkedHashMap(map))

    /** list itself when it has two or more items; otherwise the empty or single-item list. */
    @JvmStatic
    fun <T> toReadOnlyList(list: List<T>): List<T> = when (list.size) {
        0 -> emptyList()
        1 -> listOf(list[0])
        else -> list
    }
}
