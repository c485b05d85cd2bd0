package app.hvac.ui;

/**
 * A callback that is run on the main thread's handler.
 */
public interface MainThreadCallback {
}
