package delayed;

import android.os.Handler;
import android.os.Looper;

import com.pelnelor.lulaprovider.activities.quote.CalraTorActivity;
import com.pelnelor.lulaprovider.activities.quote.QuoteReviewActivity;

/**
 * Waits for the quote photos still uploading before a quote is finished. It is posted with a
 * 10 s delay; when it runs and uploads are still pending it posts itself again for another 10 s.
 * buildFlow tells the build-quote path (which then goes on to submit) from the submit path (which
 * then shows the submitted screen). Kind 2 acts on the quote review screen, kind 3 on the quote
 * score screen.
 */
public final class DelayedRunnable implements Runnable {
    public static final long RETRY_DELAY_MS = 10000L;

    public final Object activity;
    public final boolean buildFlow;
    public final int kind;

    public DelayedRunnable(Object activity, boolean buildFlow, int kind) {
        this.activity = activity;
        this.buildFlow = buildFlow;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (this.kind == 2) {
            QuoteReviewActivity activity = (QuoteReviewActivity) this.activity;
            if (activity.viewModel.countInvoicePhotos() != 0) {
                retryLater();
            } else if (this.buildFlow) {
                activity.submitQuote();
            } else {
                activity.dismissProgress();
                activity.openQuoteSubmitted();
            }
            return;
        }
        CalraTorActivity activity = (CalraTorActivity) this.activity;
        if (activity.viewModel.pendingCount() != 0) {
            retryLater();
        } else if (this.buildFlow) {
            activity.finishQuoteBuild();
        } else {
            activity.dismissProgress();
            activity.openQuoteSubmitted();
        }
    }

    private void retryLater() {
        new Handler(Looper.getMainLooper()).postDelayed(this, RETRY_DELAY_MS);
    }
}
