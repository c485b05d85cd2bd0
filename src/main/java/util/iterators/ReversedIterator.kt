package util.iterators

import util.collections.ReversedReadOnlyList

/**
 * Walks a reversed view by walking its delegate backwards, starting before the view's element at
 * [index]; it cannot change the list.
 */
class ReversedIterator(private val list: ReversedReadOnlyList, index: Int) : MutableListIterator<Any?> {
    private val delegateIterator: ListIterator<Any?>

    init {
        val size = list.delegate.size
        if (index < 0 || index > size) {
            throw IndexOutOfBoundsException("Position index $index must be in range [0..$size].")
        }
        delegateIterator = list.delegate.listIterator(size - index)
    }

    override fun hasNext(): Boolean = delegateIterator.hasPrevious()

    override fun hasPrevious(): Boolean = delegateIterator.hasNext()

    override fun next(): Any? = delegateIterator.previous()

    override fun previous(): Any? = delegateIterator.next()

    override fun nextIndex(): Int = list.delegate.size - 1 - delegateIterator.previousIndex()

    override fun previousIndex(): Int = list.delegate.size - 1 - delegateIterator.nextIndex()

    override fun add(element: Any?) {
        throw UnsupportedOperationException("Operation is not supported for read-only collection")
    }

    override fun remove() {
        throw UnsupportedOperationException("Operation is not supported for read-only collection")
    }

    override fun set(element: Any?) {
        throw UnsupportedOperationException("Operation is not supported for read-only collection")
    }
}
