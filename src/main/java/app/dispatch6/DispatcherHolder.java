/*
 * Exposes one eagerly created shared instance and has no state of its own.
 */
package app.dispatch6;

public final class DispatcherHolder {
    public static final DispatcherHolder INSTANCE = new DispatcherHolder();
}
