/*
 * Provider subtype for bindings that ScopedProvider.scope wraps.
 */
package app.inject.scoped;

public interface ScopedBinding extends Provider {
}
