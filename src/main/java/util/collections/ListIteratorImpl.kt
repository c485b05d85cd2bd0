package util.collections

/**
 * Walks a list by index in both directions, starting before the element at [index]; it cannot
 * change the list.
 */
class ListIteratorImpl(private val list: List<Any?>, private var index: Int) : MutableListIterator<Any?> {
    init {
        if (index < 0 || index > list.size) {
            throw IndexOutOfBoundsException("index: $index, size: ${list.size}")
        }
    }

    override fun hasNext(): Boolean = index < list.size

    override fun hasPrevious(): Boolean = index > 0

    override fun next(): Any? {
        if (!hasNext()) throw NoSuchElementException()
        return list[index++]
    }

    override fun previous(): Any? {
        if (!hasPrevious()) throw NoSuchElementException()
        return list[--index]
    }

    override fun nextIndex(): Int = index

    override fun previousIndex(): Int = index - 1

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
