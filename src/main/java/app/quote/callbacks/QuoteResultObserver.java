/*
 * Observes quote results for the review screen. Mode 0 takes the build-quote response started by
 * QuoteReviewClickListener. On success it may refresh invoice items from the response JSON and
 * then submits the quote, either at once or after a delay. On failure it hides progress and shows
 * the error detail. Any other mode hands a list of sessions to the activity's executor as a
 * DispatchTask.
 */
package app.quote.callbacks;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.lifecycle.Observer;

import app.availability.model.InvalidResponse;
import app.booking.InvoiceViewModel;
import app.booking.QuoteItemConsumer;
import app.dispatch3.DispatchTask;
import app.model.Session;
import app.status.StatusChecker;
import com.pelnelor.lulaprovider.activities.quote.QuoteReviewActivity;
import com.pelnelor.lulaprovider.core.AppContext;
import delayed.DelayedRunnable;
import java.util.List;
import java.util.concurrent.Executor;
import org.json.JSONException;
import org.json.JSONObject;
import app.util6.JobUtils;

public final class QuoteResultObserver implements Observer {

  public final int mode;
  public final QuoteReviewActivity activity;

  public QuoteResultObserver(QuoteReviewActivity activity, int type) {
    mode = type;
    this.activity = activity;
  }

  @Override
  public final void onChanged(Object value) {
    switch (mode) {
      case 0:
        InvalidResponse result = (InvalidResponse) value;
        if (StatusChecker.matchesStatus(result.code, 1)) {
          AppContext.trackEvent(JobUtils.createJobBundle(activity.viewModel.job.referenceNumber), "BUILD QUOTE SUCCESSFULLY");

          if (activity.viewModel.isEditable) {
            try {
              if (!TextUtils.isEmpty(result.message)) {
                JSONObject object = new JSONObject(result.message);
                activity.viewModel.parseInvoiceItems(object);
              }

              InvoiceViewModel viewModel = activity.viewModel;
              // The consumer runs on each adapter item only after parsing succeeds. A
              // JSONException skips it, but the submit step below still runs.
              activity.adapter.items.forEach(new QuoteItemConsumer(viewModel, 1));
            } catch (JSONException e) {
              e.printStackTrace();
            }

            // With no invoice photos the quote is submitted now. Otherwise a DelayedRunnable is
            // posted on the main looper 10000 ms, that is 10 seconds, later.
            if (activity.viewModel.countInvoicePhotos() == 0) {
              activity.submitQuote();
            } else {
              new Handler(Looper.getMainLooper()).postDelayed(
                      new DelayedRunnable(activity, true, 2),
                      10000L
              );
            }
          } else {
            activity.submitQuote();
          }
        } else {
          activity.dismissProgress();
          AppContext.trackEvent(null, "BUILD QUOTE FAILED");

          activity.showErrorDialog(result.detail, false);
        }
        return;
      default:
        Executor executor = activity.executor;
        List<Session> data = (List<Session>) value;
        executor.execute(new DispatchTask(21, this, data));
    }
  }
}
