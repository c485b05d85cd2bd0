/*
 * Immutable set holding exactly one element, which create returns when it finds one distinct
 * non-null element.
 */
package app.worker;

import app.util4.Format;
import java.util.Iterator;

public final class SingletonImmutableSet extends ImmutableSet {
    public final transient Object element;

    public SingletonImmutableSet(Object obj) {
        this.element = obj;
    }

    @Override // app.worker.ImmutableCollection
    public final int copyIntoArray(Object[] target) {
        // target needs at least one slot, since only index 0 is written.
        target[0] = this.element;
        return 1;
    }

    @Override // java.util.Collection, java.util.Set
    public final boolean contains(Object obj) {
        // Calls equals on the stored element, so a null argument gives false under the equals
        // contract.
        return this.element.equals(obj);
    }

    @Override // java.util.Set
    public final int hashCode() {
        // Equals the element's hash, which is the sum-of-hashes rule HashedImmutableSet follows.
        return this.element.hashCode();
    }

    @Override // java.lang.Iterable, java.util.Collection, java.util.Set
    public final Iterator iterator() {
        return new SingletonIterator(this.element);
    }

    @Override // java.util.Collection, java.util.Set
    public final int size() {
        return 1;
    }

    @Override // java.lang.Object
    public final String toString() {
        return Format.concat3("[", this.element.toString(), "]");
    }
}
