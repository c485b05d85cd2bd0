package util.adapters

/**
 * Walks a list from its first element by index; it cannot change the list. [kind] tells which
 * owner created it.
 */
class ElementIterator(val kind: Int, private val list: List<Any?>) : MutableIterator<Any?> {
    private var index = 0

    override fun hasNext(): Boolean = index < list.size

    override fun next(): Any? {
        if (!hasNext()) throw NoSuchElementException()
        return list[index++]
    }

    override fun remove() {
        throw UnsupportedOperationException("Operation is not supported for read-only collection")
    }
}
