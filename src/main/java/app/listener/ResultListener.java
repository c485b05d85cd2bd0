/*
 * Callback taking a ValueProvider, from which the delivered value is read through get().
 */
package app.listener;

public interface ResultListener {
    void accept(ValueProvider valueProvider);
}
