package util.collections

/**
 * The collection side of a read-only list: lookups come from [java.util.AbstractCollection], and
 * every mutator throws UnsupportedOperationException.
 */
abstract class ReadOnlyListBase : java.util.AbstractCollection<Any?>(), MutableCollection<Any?> {
    final override fun add(element: Any?): Boolean {
        throw UnsupportedOperationException("Operation is not supported for read-only collection")
    }

    final override fun addAll(elements: Collection<Any?>): Boolean {
        throw UnsupportedOperationException("Operation is not supported for read-only collection")
    }

    final override fun remove(element: Any?): Boolean {
        throw UnsupportedOperationException("Operation is not supported for read-only collection")
    }

    final override fun removeAll(elements: Collection<Any?>): Boolean {
        throw UnsupportedOperationException("Operation is not supported for read-only collection")
    }

    final override fun retainAll(elements: Collection<Any?>): Boolean {
        throw UnsupportedOperationException("Operation is not supported for read-only collection")
    }

    final override fun clear() {
        throw UnsupportedOperationException("Operation is not supported for read-only collection")
    }
}
