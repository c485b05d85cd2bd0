/*
 * Runnable whose kind picks one job: kind 0 clears Glide's disk cache, kinds 1 and 3 do nothing,
 * and every other kind, including 2, only writes a debug log line.
 */
package app.analytics;

import android.os.Build;
import android.os.Looper;
import android.util.Log;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.AlarmManagerSchedulerBroadcastReceiver;
import com.pelnelor.lulaprovider.core.AppContext;

public final class MultiTaskRunnable implements Runnable {
    public final int kind;

    public MultiTaskRunnable(int kind) {
        this.kind = kind;
    }

    private void clearPending() {
    }

    public final void run() {
        switch (this.kind) {
            case 0: {
                // Gets the Glide instance from the stored application context, so
                // AppContext.appContext must already be set.
                com.bumptech.glide.Glide glide = com.bumptech.glide.Glide.get(AppContext.appContext);
                glide.getClass();
                boolean onMainThread = false;
                // Glide's disk cache must be cleared off the main thread, so running kind 0 on the
                // main looper throws IllegalArgumentException before anything is cleared.
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    onMainThread = true;
                }
                if (onMainThread) {
                    throw new IllegalArgumentException("You must call this method on a background thread");
                }
                glide.clearDiskCache();
                return;
            }
            case 1: {
                break;
            }
            case 3: {
                break;
            }
            default: {
                Log.d("Camera2CapturePipeline", "enableExternalFlashAeMode disabled");
                break;
            }
        }
    }
}
