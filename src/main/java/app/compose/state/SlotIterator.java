/*
 * Read-only iterator positioned on a SlotTable group. The constructor records the table, the
 * group, the parent and the table size. remove throws UnsupportedOperationException, matching
 * Kotlin's read-only collection contract.
 */
package app.compose.state;

import java.util.Iterator;

import kotlin.jvm.internal.markers.KMappedMarker;

public final class SlotIterator implements Iterator, KMappedMarker {
    public int index;
    public final SlotTable table;
    public final int group;
    public final ComposeRuntime parent;
    public final int size;

    public SlotIterator(SlotTable table, int group, SlotGroup source, ComposeRuntime parent) {
        this.table = table;
        this.group = group;
        this.parent = parent;
        // A snapshot of table.size taken once at construction. Later changes to the table's size
        // are not reflected in this field.
        this.size = table.size;
    }

    @Override
    public boolean hasNext() {
        throw null;
    }

    @Override
    public Object next() {
        throw null;
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
