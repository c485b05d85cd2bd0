package app.inject.scoped;

import inject.Supplier;

/**
 * Supplier subtype that ScopedBinding and ScopedProvider implement.
 */
public interface Provider extends Supplier {
}
