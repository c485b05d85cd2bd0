/*
 * Overrides size and get along with the three iterator factories. size and get read the delegate
 * on every call, so changes to the delegate appear in the view. Each position is mapped through
 * reversePosition before the delegate is read.
 */
package util.collections

import util.iterators.ReversedIterator

// Read-only view that presents the delegate list in reverse order.
class ReversedReadOnlyList(val delegate: List<Any?>) : AbstractReadOnlyList(0) {
    /**
     * Reversing does not change the count, so size is the delegate's size.
     */
    override val size: Int
        get() {
            return `delegate`.size
        }

    override operator fun get(position: Int): Any? {
        return `delegate`.get(reversePosition(position, this))
    }


    override operator fun iterator(): MutableIterator<Any?> {
        return ReversedIterator(this, 0)
    }


    /**
     * Starts at position 0 of the reversed view, the same as listIterator(0).
     */
    override fun listIterator(): MutableListIterator<Any?> {
        return ReversedIterator(this, 0)
    }


    override fun listIterator(index: Int): MutableListIterator<Any?> {
        return ReversedIterator(this, index)
    }
}
