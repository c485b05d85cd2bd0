package app.compose.state;

import composition.DisposableCallback;
import functions.ValueCallback;
import results.Results;
import tasks.PendingContinuation;

/**
 * Links a pending continuation to a cancel callback; clear drops both so they are no longer
 * reachable.
 */
public final class ContinuationCallback extends DisposableCallback {
    public ValueCallback onCancel;
    public PendingContinuation continuation;

    @Override
    public void clear() {
        this.onCancel = null;
        this.continuation = null;
    }

    @Override
    public void resumeWithException(Throwable cause) {
        PendingContinuation cont = this.continuation;
        // After clear, the continuation is null and the failure is dropped instead of delivered.
        if (cont != null) {
            cont.resumeWith(Results.failure(cause));
        }
    }
}
