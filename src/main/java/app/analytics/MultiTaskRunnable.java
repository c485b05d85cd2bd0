package app.analytics;

import android.os.Build;
import android.os.Looper;
import android.util.Log;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.AlarmManagerSchedulerBroadcastReceiver;
import com.pelnelor.lulaprovider.core.AppContext;

/**
 * Runnable whose task depends on kind. Kind 2 falls through into case 3, which does nothing.
 */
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
                com.bumptech.glide.Glide glide = com.bumptech.glide.Glide.get(AppContext.appContext);
                glide.getClass();
                boolean onMainThread = false;
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    onMainThread = true;
                }
                // Clearing Glide's disk cache must not run on the main thread; calling it there
                // throws.
                if (onMainThread) {
                    throw new IllegalArgumentException("You must call this method on a background thread");
                }
                glide.clearDiskCache();
                return;
            }
            case 1: {
                break;
            }
            case 2: {
                r1.g0_2 views = s4.v_2.c2;
                // Holds the view list's lock so that views added or removed meanwhile cannot shift
                // the indexes.
                synchronized(views) {
                    int index = 0;
                    // Below API 30 each view's show-layout-bounds flag is refreshed, and a view is
                    // invalidated only if the flag changed. From API 30 on, every view is
                    // invalidated.
                    if (Build.VERSION.SDK_INT < 30) {
                        while (index < views.b) {
                            s4.v_2 view = (((s4.v_2) views.a[index]));
                            boolean showLayoutBounds = view.getShowLayoutBounds();
                            Class viewClass = s4.v_2.Z1;
                            view.setShowLayoutBounds(s4.i0_2.k());
                            if (showLayoutBounds != view.getShowLayoutBounds()) {
                                s4.v_2.l(view.getRoot());
                            }
                            index++;
                        }
                    } else {
                        while (index < views.b) {
                            s4.v_2.l(((s4.v_2) views.a[index]).getRoot());
                            index++;
                        }
                    }
                    break;
                }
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
