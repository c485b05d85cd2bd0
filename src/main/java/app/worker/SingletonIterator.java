/*
 * One-shot iterator over a single element. After the first next, hasNext is false and another next
 * throws NoSuchElementException.
 */
package app.worker;

import java.util.NoSuchElementException;

public final class SingletonIterator extends ListBase {
    public final Object element;
    /**
     * Starts false and is never reset.
     */
    public boolean consumed;

    public SingletonIterator(Object obj) {
        this.element = obj;
    }

    @Override // java.util.Iterator
    public final boolean hasNext() {
        return !this.consumed;
    }

    @Override // java.util.Iterator
    public final Object next() {
        if (this.consumed) {
            throw new NoSuchElementException();
        }
        this.consumed = true;
        return this.element;
    }
}
