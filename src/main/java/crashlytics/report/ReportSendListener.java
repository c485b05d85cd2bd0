/*
 * Serves two unrelated callbacks through four untyped fields, each cast differently depending on
 * which callback runs. As the send-outcome listener, a passes any exception to callback.c and
 * otherwise passes the report to callback.d. When waitForSend is set, it first blocks up to two
 * seconds on a background SendWorker. As the d callback, it builds a list holding one task per
 * entry of the given group, all sharing one context built from the same fields.
 */
package crashlytics.report;

import di.d0_2;
import di.g0_2;
import di.w0_2;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import o8.h_2;
import o8.l;
import o8.o_2;

import ti.w_2;

import w7.t0_2;

import xe.g_2;

import zg.k_2;

public final class ReportSendListener
implements g_2,
l {
    public final boolean waitForSend;
    public final Object sender;
    public final Object listener;
    public final Object transportReport;

    public ReportSendListener(boolean waitForSend, Object sender, Object listener, Object transportReport) {
        this.sender = sender;
        this.listener = listener;
        this.waitForSend = waitForSend;
        this.transportReport = transportReport;
    }

    @Override
    public void a(Exception exception) {
        ReportSender reportSender = (ReportSender)this.sender;
        k_2 callback = (k_2)this.listener;
        ti.a_2 crashReport = (ti.a_2)this.transportReport;
        if (exception != null) {
            callback.c(exception);
            return;
        }
        // ReportSender sets waitForSend when the send begins within two seconds of the sender's
        // creation. In that case a SendWorker thread is started with the sender and a single-count
        // latch, and this thread waits on that latch.
        if (this.waitForSend) {
            CountDownLatch latch = new CountDownLatch(1);
            new Thread(new SendWorker(0, reportSender, latch)).start();
            TimeUnit timeUnit = TimeUnit.SECONDS;
            ExecutorService executorService = w_2.a;
            // Wait up to two seconds for the worker, retrying on interruption and restoring the flag afterwards.
            boolean interrupted = false;
            try {
                // The deadline is fixed once, so each retry after an interrupt waits only for the
                // time left. For example, an interrupt at 0.5 s leaves about 1.5 s. A remainder of
                // zero or less makes await return at once.
                long remainingNanos = timeUnit.toNanos(2L);
                long deadline = System.nanoTime() + remainingNanos;
                while (true) {
                    try {
                        latch.await(remainingNanos, TimeUnit.NANOSECONDS);
                        break;
                    }
                    catch (InterruptedException interruptedException) {
                        interrupted = true;
                        remainingNanos = deadline - System.nanoTime();
                    }
                }
            }
            finally {
                if (interrupted) {
                    Thread.currentThread().interrupt();
                }
            }
            // The report reaches callback.d whether the latch opened or the wait timed out,
            // because the result of await is not checked.
            callback.d(crashReport);
            return;
        }
        callback.d(crashReport);
    }

    @Override
    public w0_2 d(int index, t0_2 attachment, int[] itemFlags) {
        o_2 trackSource = (o_2)this.sender;
        h_2 trackSelectorParameters = (h_2)this.listener;
        int[] indexFlags = (int[])this.transportReport;
        o8.c_2 trackContext = new o8.c_2(trackSource, trackSelectorParameters);
        // index must lie within indexFlags, and itemFlags needs at least attachment.a entries, or
        // these array reads throw.
        int selectedFlag = indexFlags[index];
        d0_2 listBuilder = g0_2.l();
        for (int i = 0; i < attachment.a; ++i) {
            o8.d_2 trackTask = new o8.d_2(index, attachment, i, trackSelectorParameters, itemFlags[i], this.waitForSend, trackContext, selectedFlag);
            listBuilder.b(trackTask);
        }
        return listBuilder.g();
    }
}
