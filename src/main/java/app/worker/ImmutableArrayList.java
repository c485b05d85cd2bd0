/*
 * Immutable list over the first count slots of an array, with no copy made. The array can be
 * longer than count, as HashedImmutableSet's can, so count bounds every read.
 */
package app.worker;

import java.util.Objects;

public final class ImmutableArrayList extends ListValue {
    public static final ImmutableArrayList EMPTY = new ImmutableArrayList(0, new Object[0]);
    public final transient Object[] elements;
    public final transient int count;

    public ImmutableArrayList(int count, Object[] elements) {
        this.elements = elements;
        this.count = count;
    }

    @Override // app.worker.ImmutableCollection
    public final int copyIntoArray(Object[] target) {
        int count = this.count;
        System.arraycopy(this.elements, 0, target, 0, count);
        return count;
    }

    @Override // app.worker.ImmutableCollection
    public final int internalArrayEnd() {
        return this.count;
    }

    @Override // app.worker.ImmutableCollection
    public final int internalArrayStart() {
        return 0;
    }

    @Override // app.worker.ImmutableCollection
    public final Object[] internalArray() {
        return this.elements;
    }

    @Override // java.util.List
    public final Object get(int index) {
        // The index is checked against count, not the array length, so slots past count are not
        // read.
        Ops.checkElementIndex(index, this.count);
        Object obj = this.elements[index];
        // A null slot inside the range fails here instead of being returned.
        Objects.requireNonNull(obj);
        return obj;
    }

    @Override // java.util.Collection, java.util.List
    public final int size() {
        return this.count;
    }
}
