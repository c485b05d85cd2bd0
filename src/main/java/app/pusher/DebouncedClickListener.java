package app.pusher;

import android.os.SystemClock;
import android.view.View;

/**
 * A click listener that lets through one click and ignores the clicks that follow it within
 * the debounce interval, so a double tap does not run an action twice.
 */
public abstract class DebouncedClickListener implements View.OnClickListener {
    public static final long DEBOUNCE_INTERVAL_MS = 600L;

    private long lastClickAt;

    public DebouncedClickListener() {
    }

    @Override
    public final void onClick(View view) {
        long now = SystemClock.elapsedRealtime();
        if (lastClickAt != 0L && now - lastClickAt < DEBOUNCE_INTERVAL_MS) {
            return;
        }
        lastClickAt = now;
        onDebouncedClick(view);
    }

    public abstract void onDebouncedClick(View view);
}
