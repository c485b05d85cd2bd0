/*
 * Returns a new, empty ArrayList on every call to get, so no two callers share a list.
 */
package app.brinodor.listeners;

import java.util.ArrayList;
import java.util.function.Supplier;

public final class ArrayListSupplier implements Supplier {
    @Override
    public final Object get() {
        return new ArrayList();
    }
}
