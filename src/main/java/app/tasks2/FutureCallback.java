/*
 * Receives the outcome of asynchronous work, with one method for failure and one for a result.
 */
package app.tasks2;

public interface FutureCallback {
    void onFailure(Throwable error);

    void onSuccess(Object result);
}
