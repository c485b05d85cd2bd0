/*
 * Base for list views that can be read but not changed through positional writes. add at index,
 * addAll at index, removeAt and set are final and always throw UnsupportedOperationException.
 * Equality, hashing and index search are built from iteration, and the iterators come from size
 * and get, which subclasses supply.
 */
package util.collections

import util.adapters.ElementIterator

abstract class AbstractReadOnlyList() : ReadOnlyListBase(), MutableList<Any?> {
    /**
     * The integer is ignored; this constructor only delegates to the no-argument one.
     */
    constructor(ignored: Int) : this()

    final override fun add(index: Int, element: Any?) {
        throw UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    final override fun addAll(index: Int, elements: Collection<Any?>): Boolean {
        throw UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    /**
     * Equal to any List of the same size whose elements match in order; for example [1, null]
     * equals listOf(1, null), while a Set with the same elements does not.
     */
    final override fun equals(other: Any?): Boolean {
        return if (`other` === this) true else if (`other` !is List<*>) false else {
            val elements = `other`
            if (this.size == elements.size) {
                val otherIterator: Iterator<Any?> = `elements`.iterator()
                for (element: Any? in this) if (element != otherIterator.next()) return false
                true
            } else false
        } }


    /**
     * Follows the List hash rule; for [1, 2] it gives 31*(31*1+1)+2 = 994, and null elements count
     * as 0.
     */
    final override fun hashCode(): Int {
        var result = 1
        for (element: Any? in this) result =
            31 * `result` + (if (`element` != null) element!!.hashCode() else 0);
        return result;
    }

    /**
     * Linear scan that returns the first matching position, or -1 when none matches.
     */
    override fun indexOf(element: Any?): Int {
        var position = 0;
        for (index: Any? in this) {
            if (`index` == `element`) return position; else position++;
        }
        return -1;
    }

    override fun iterator(): MutableIterator<Any?> {
        return ElementIterator(8, this);
    }

    /**
     * Walks backwards from the end; after previous(), nextIndex() is the index just returned, so a
     * match in the last of 3 elements gives 2.
     */
    override fun lastIndexOf(element: Any?): Int {
        val iterator = listIterator(size);
        while (iterator.hasPrevious()) {
            if (iterator.previous() == `element`) return iterator.nextIndex();
        }
        return -1;
    }

    override fun listIterator(): MutableListIterator<Any?> {
        return ListIteratorImpl(this, 0);
    }

    override fun listIterator(index: Int): MutableListIterator<Any?> {
        return ListIteratorImpl(this, `index`);
    }

    final override fun removeAt(index: Int): Any? {
        throw UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    final override operator fun set(index: Int, element: Any?): Any? {
        throw UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    override fun subList(fromIndex: Int, toIndex: Int): MutableList<Any?> {
        return SubList(this, `fromIndex`, `toIndex`);
    }
}
