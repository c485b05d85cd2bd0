/*
 * Self-rescheduling Runnable that writes the time left until deadline into display as mm:ss. It
 * reposts itself on handler every second until the deadline passes.
 */
package app.quote.ui2;

import android.os.Handler;

import java.util.Date;
import java.util.concurrent.TimeUnit;

import app.compose.state.FlowTarget;

public final class CountdownTicker
        implements Runnable {

    public final Date deadline;

    public final FlowTarget display;

    public final Handler handler;

    public CountdownTicker(Date deadline, FlowTarget display, Handler handler) {
        this.deadline = deadline;
        this.display = display;
        this.handler = handler;
    }

    @Override
    public final void run() {
        Date date = new Date();
        // A deadline already in the past gives a zero or negative diff and goes straight to the
        // else branch.
        long diff = this.deadline.getTime() - date.getTime();
        if (diff > 0L) {
            // Example: 125,500 ms left gives 125 s, which shows as "02:05". Whole seconds are kept
            // and the fraction is dropped. Minutes are not capped at 59, so 3,700 s shows "61:40".
            long seconds = diff / 1000L;
            long minutes = TimeUnit.SECONDS.toMinutes(seconds);
            long sec = seconds % 60L;

            String formatted = String.format("%02d:%02d", new Object[]{Long.valueOf(minutes), Long.valueOf(sec)});
            this.display.setValue(formatted);
            // The same instance is reposted, so the work keeps running until the deadline is
            // reached or its callbacks are removed from handler.
            this.handler.postDelayed(this, 1000L);
        } else {
            // No further post is made here, so the ticking stops after showing 00:00.
            this.display.setValue("00:00");
        }
    }
}
