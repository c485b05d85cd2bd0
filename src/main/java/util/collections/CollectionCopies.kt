package util.collections

/** A list holding the elements in iteration order; a Collection is copied as it is. */
fun <T> toList(elements: Iterable<T>): List<T> {
    if (elements is Collection<T>) {
        return ArrayList(elements)
    }
    val result = ArrayList<T>()
    for (element in elements) result.add(element)
    return result
}

/** A new set with the same elements in the same iteration order. */
fun <T> toSet(set: Set<T>): Set<T> = LinkedHashSet(set)

/** Adds every element to [destination]; true when at least one was new to it. */
fun <T> addAllTo(elements: Iterable<T>, destination: MutableCollection<in T>): Boolean {
    if (elements is Collection<T>) return destination.addAll(elements)
    var changed = false
    for (element in elements) if (destination.add(element)) changed = true
    return changed
}

/**
 * The initial capacity of a hash set or map that is to hold [expectedSize] entries without a
 * rehash at the default load factor of 0.75.
 */
fun mapCapacity(expectedSize: Int): Int = when {
    expectedSize < 0 -> expectedSize
    expectedSize < 3 -> expectedSize + 1
    expectedSize < (1 shl 30) -> ((expectedSize / 0.75F) + 1.0F).toInt()
    else -> Int.MAX_VALUE
}
