/*
 * Sends crash reports through a transport and keeps a token count tied to a bounded executor
 * queue. The constructor reads its limits from a config object, sizes the queue from the
 * per-minute rate and backs a single-thread executor with that queue. sendReport wraps each report
 * as a highest-priority event and hands it to the transport with a ReportSendListener. That
 * listener is told whether the send started within two seconds of construction.
 */
package crashlytics.report;

import af.r_2;

import android.os.SystemClock;
import android.util.Log;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import s4.p2_2;

import wi.b0_2;

import zg.k_2;

public final class ReportSender {
    public final long createdAtMillis;
    public final ThreadPoolExecutor executor;
    public final int queueCapacity;
    public final ArrayBlockingQueue queue;
    public final long intervalMillis;
    public int tokens;
    public long lastRefillTime;
    public final double maxBurst;
    public final p2_2 storage;
    public final r_2 transport;
    public final double rateLimitPerMinute;

    public ReportSender(r_2 transport, bj.c_2 rateLimitConfig, p2_2 storage) {
        bj.c_2 config = rateLimitConfig;
        this.rateLimitPerMinute = config.d;
        this.maxBurst = config.e;
        // The config value in seconds is turned into milliseconds. getAvailableTokens divides by
        // this value, so it must be nonzero.
        this.intervalMillis = config.f * 1000L;
        this.transport = transport;
        this.storage = storage;
        this.createdAtMillis = SystemClock.elapsedRealtime();
        // The per-minute rate is truncated to size the queue, so 10.7 gives a capacity of 10. A
        // rate below 1 gives capacity 0, which ArrayBlockingQueue rejects.
        int capacity = (int)this.rateLimitPerMinute;
        this.queueCapacity = capacity;
        this.queue = new ArrayBlockingQueue(capacity);
        this.executor = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS, this.queue);
        this.tokens = 0;
        this.lastRefillTime = 0L;
    }

    public final int getAvailableTokens() {
        // The first call starts the clock, so it sees zero elapsed intervals.
        if (this.lastRefillTime == 0L) {
            this.lastRefillTime = System.currentTimeMillis();
        }
        int intervals = (int)((System.currentTimeMillis() - this.lastRefillTime) / this.intervalMillis);
        int value;
        // With the queue full, tokens rise by one per elapsed interval, capped at 100. Otherwise
        // they fall by one per interval, down to 0. Example: with a 60000 ms interval and 150000
        // ms elapsed there are 2 intervals, so 5 tokens become 7 when the queue is full or 3 when
        // it is not.
        if (this.queue.size() == this.queueCapacity) {
            value = Math.min(100, this.tokens + intervals);
        } else {
            value = Math.max(0, this.tokens - intervals);
        }
        // The refill time resets only when the count changes, so partial intervals keep adding up
        // until a whole one has passed.
        if (this.tokens != value) {
            this.tokens = value;
            this.lastRefillTime = System.currentTimeMillis();
        }
        return value;
    }

    public final void sendReport(ti.a_2 crashReport, k_2 reportCallback) {
        String message = "Sending report through Google DataTransport: " + crashReport.b;
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", message, null);
        }
        // This is true within two seconds of construction, and it makes the listener wait for a
        // send worker before it passes the report on.
        boolean isStartup = SystemClock.elapsedRealtime() - this.createdAtMillis < 2000L;
        b0_2 report = crashReport.a;
        xe.a_2 event = new xe.a_2(report, xe.d_2.HIGHEST, null);
        ReportSendListener reportSendListener = new ReportSendListener(isStartup, this, reportCallback, crashReport);
        this.transport.C(event, reportSendListener);
    }
}
