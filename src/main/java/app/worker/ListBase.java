/*
 * Iterator base whose remove always throws UnsupportedOperationException.
 */
package app.worker;

import java.util.Iterator;

public abstract class ListBase implements Iterator {
    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }
}
