/*
 * Provides minus and plus operators for sets. Each returns a new set and never changes the
 * receiver. Results are LinkedHashSets, or a set from toSet when nothing is removed, so the
 * receiver's order comes first and any added elements follow in their iteration order.
 */
package util.collections

/**
 * Example: setOf(1, 2, 3) minus listOf(2) gives {1, 3}, keeping the receiver's order.
 */
operator fun <T> Set<T?>.minus(elements: Iterable<T?>): Set<T?> {
    val otherList: Collection<T?> =
        if (`elements` is Collection<T?>) `elements` else util.collections.toList(
            `elements`
        );
    // With nothing to remove, the result is a copy rather than the receiver itself.
    if (otherList.isEmpty()) return util.collections.toSet(this);
    // When the other side is a Set, each element is filtered by contains; otherwise removeAll runs
    // on a copy.
    if (otherList is Set<T?>) {
        val collection: MutableCollection<T?> = LinkedHashSet<T?>();
        for (element: T? in this) if (!otherList.contains(element)) collection.add(element);
        return collection as Set<T?>;
    }
    val result: MutableSet<T?> = LinkedHashSet<T?>(this);
    result.removeAll(otherList);
    return result as Set<T?>;
}

/**
 * For example, 3 elements plus a 2-element list reserve room for 5, while a non-collection
 * iterable reserves 6.
 */
operator fun <T> Set<T>.plus(elements: Iterable<T?>): LinkedHashSet<T?> {
    // Without a known size, reserve room for twice the current elements.
    val expectedSize = when (`elements`) {
        is Collection<*> -> size + `elements`.size
        else -> size * 2
    }
    val result =
        LinkedHashSet<T?>(mapCapacity(expectedSize))
    result.addAll(this)
    addAllTo(`elements`, result)
    return result
}

/**
 * Adding an element that is already present leaves the size and order unchanged.
 */
operator fun <T> Set<T>.plus(element: T): LinkedHashSet<T> {
    val result = LinkedHashSet<T>(mapCapacity(size + 1))
    result.addAll(this);
    result.add(element);
    return result;
}
