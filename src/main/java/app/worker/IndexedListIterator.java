/*
 * Iterates over a ListValue by index, forwards and backwards, without changing it. Each step reads
 * through list.get, and add and set always throw. The list size is captured once at construction,
 * and both ends are checked against that saved value rather than the live list.
 */
package app.worker;

import java.util.ListIterator;
import java.util.NoSuchElementException;

public final class IndexedListIterator extends ListBase implements ListIterator {
    public final ListValue list;
    public final int size;
    public int cursor;

    public IndexedListIterator(ListValue list, int pos) {
        super();
        int expectedCount = list.size();
        // Allowed start positions run from 0 to size inclusive, where size means starting past the
        // last element.
        if (pos < 0 || pos > expectedCount) {
                throw new IndexOutOfBoundsException(Ops.outOfBoundsMessage(pos, expectedCount, "index"));
        }
        this.size = expectedCount;
        this.cursor = pos;
        this.list = list;
    }

    public final Object getElement(int index) {
        Object object = list.get(index);
        return object;
    }

    @Override
    public final void add(Object object) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean hasNext() {
        // The bound is the size saved at construction.
        return this.cursor < this.size;
    }

    @Override
    public final boolean hasPrevious() {
        return this.cursor > 0;
    }

    @Override
    public final Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        // Returns the element at the cursor, then advances, so nextIndex matches the element the
        // next call returns.
        return getElement(cursor++);
    }

    @Override
    public final int nextIndex() {
        return this.cursor;
    }

    @Override
    public final Object previous() {
        if (!hasPrevious()) {
            throw new NoSuchElementException();
        }
        // Moves back first, then reads. With the cursor at 2, this returns element 1 and leaves
        // the cursor at 1, so previousIndex is then 0.
        return getElement(--cursor);
    }

    @Override
    public final int previousIndex() {
        return this.cursor - 1;
    }

    @Override
    public final void set(Object object) {
        throw new UnsupportedOperationException();
    }
}
