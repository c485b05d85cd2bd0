/*
 * Records the answer to one price-prediction request on its attachment. When the shared counter
 * reaches the total, it posts a follow-up task on the UI thread. All observers of a batch share
 * one AtomicInteger and total, so each answer counts once, whether it succeeded or failed.
 */
package app.quote.callbacks;

import android.app.Activity;

import androidx.lifecycle.Observer;

import com.pelnelor.lulaprovider.activities.quote.AddQuoteActivity;

import java.util.concurrent.atomic.AtomicInteger;

import app.availability.model.InvalidResponse;
import app.availability.model.PricePrediction;

import app.model.Session;

import app.status.StatusChecker;

import app.tasks.TaskRunnable;

public final class QuoteAttachmentObserver implements Observer {
    public final AddQuoteActivity activity;
    public final Session attachment;
    public final AtomicInteger counter;
    public final int total;

    public QuoteAttachmentObserver(AddQuoteActivity activity, Session attachment, AtomicInteger counter, int total) {
        this.activity = activity;
        this.attachment = attachment;
        this.counter = counter;
        this.total = total;
    }

    @Override
    public final void onChanged(Object result) {
        InvalidResponse resp = (InvalidResponse) result;
        int flag = AddQuoteActivity.NO_FLAG;
        boolean success = StatusChecker.matches(resp.code, 1);
        Session attachment = this.attachment;
        // A failed answer clears the attachment's prediction, so a value from an earlier request
        // does not survive.
        if (success) {
            attachment.pricePrediction = (PricePrediction) resp.payload;
        } else {
            attachment.pricePrediction = null;
        }
        // Runs once every pending price prediction has answered.
        if (this.counter.incrementAndGet() == this.total) {
            Activity activity = this.activity;
            // With a total of 3, only the answer that moves the counter from 2 to 3 posts
            // TaskRunnable 18; the atomic increment means two answers cannot both see 3.
            activity.runOnUiThread(new TaskRunnable(18, activity));
        }
    }
}
