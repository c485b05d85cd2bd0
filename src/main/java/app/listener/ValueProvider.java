/*
 * Supplies one untyped value on demand through get().
 */
package app.listener;

public interface ValueProvider {
    Object get();
}
