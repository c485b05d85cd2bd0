/*
 * Immutable hash set that ImmutableSet.create returns for two or more distinct elements. Members
 * sit in first-seen order in elements[0..size), which is used for copying and iteration. hashTable
 * holds the same objects at scrambled, masked hash slots and uses linear probing for contains.
 * hash is the precomputed sum of the member hash codes.
 */
package app.worker;

import java.util.Iterator;

/**
 * 基于Hash的不可变Set实现
 */
public final class HashedImmutableSet extends ImmutableSet {
    public static final HashedImmutableSet EMPTY_SET;
    public static final Object[] EMPTY_ELEMENTS;
    /**
     * Can be longer than size, with null slots from size on, so reads are bounded by size.
     */
    public final transient Object[] elements;
    // Hash
    public final transient int hash;
    // 表
    public final transient Object[] hashTable;
    // 掩码
    public final transient int mask;
    // 大小
    public final transient int size;

    static {
        Object[] empty = new Object[0];
        EMPTY_ELEMENTS = empty;
        EMPTY_SET = new HashedImmutableSet(0, 0, 0, empty, empty);
    }

    public HashedImmutableSet(int hash, int mask, int size, Object[] elements, Object[] table) {
        this.elements = elements;
        this.hash = hash;
        this.hashTable = table;
        this.mask = mask;
        this.size = size;
    }

    @Override // app.worker.ImmutableCollection
    public final int copyIntoArray(Object[] target) {
        int size = this.size;
        System.arraycopy(this.elements, 0, target, 0, size);
        return size;
    }

    @Override // java.util.Collection, java.util.Set
    public final boolean contains(Object obj) {
        if (obj == null) {
            return false;
        }
        Object[] table = this.hashTable;
        int length = table.length;
        // EMPTY_SET has a table of length zero, so it returns false before probing.
        if (length == 0) {
            return false;
        }
        int hashCode = obj.hashCode();
        // Multiply, rotate and multiply spread similar hash codes across the table. This must
        // match the scrambling in ImmutableSet.create, or lookups will miss.
        int mixed = hashCode * -862048943;
        int probe = Integer.rotateLeft(mixed, 15) * 461845907;
        // create sizes the table so at least one slot stays empty, which means probing for an
        // absent object ends at a null.
        while (true) {
            int slot = probe & this.mask;
            Object candidate = table[slot];
            if (candidate == null) {
                return false;
            }
            if (candidate.equals(obj)) {
                return true;
            }
            // Steps to the next slot; the mask wraps it back to zero at the end of the table.
            probe = slot + 1;
        }
    }

    @Override // app.worker.ImmutableCollection
    public final int internalArrayEnd() {
        return this.size;
    }

    @Override // app.worker.ImmutableCollection
    public final int internalArrayStart() {
        return 0;
    }

    @Override // app.worker.ImmutableCollection
    public final Object[] internalArray() {
        return this.elements;
    }

    @Override // java.util.Set
    public final int hashCode() {
        return this.hash;
    }

    @Override // java.lang.Iterable, java.util.Collection, java.util.Set
    public final Iterator iterator() {
        // The list view is built on the first iteration and kept in listView for later calls.
        ListValue listValue = this.listView;
        if (listValue != null) {
            return listValue.listIterator(0);
        }
        IndexedListIterator indexedListIterator = ListValue.EMPTY_ITERATOR;
        int size = this.size;
        if (size == 0) {
            listValue = ImmutableArrayList.EMPTY;
        } else {
            listValue = new ImmutableArrayList(size, this.elements);
        }
        this.listView = listValue;
        return listValue.listIterator(0);
    }

    @Override // java.util.Collection, java.util.Set
    public final int size() {
        return this.size;
    }
}
