/*
 * Turns any result delivered to this receiver into completion of the stored callback.
 */
package app.hvac.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

import tasks.TaskCompletion;

public final class ReviewResultReceiver extends ResultReceiver {
    public final TaskCompletion callback;

    public ReviewResultReceiver(Handler handler, TaskCompletion callback) {
        super(handler);
        this.callback = callback;
    }

    /**
     * The result code and bundle are ignored; every delivery completes the callback with null.
     */
    public final void onReceiveResult(int resultCode, Bundle bundle) {
        Void unused = null;
        callback.trySetResult(unused);
    }
}
