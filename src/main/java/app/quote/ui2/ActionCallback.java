/*
 * A single callback, onAction, with no arguments and no result.
 */
package app.quote.ui2;

public interface ActionCallback {
    void onAction();
}
