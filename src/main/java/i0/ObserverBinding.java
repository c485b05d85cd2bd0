package i0;

import androidx.lifecycle.Observer;

import com.pelnelor.lulaprovider.activities.quote.AddQuoteActivity;

import app.availability.model.InvalidResponse;
import app.availability.model.PricePrediction;
import app.model.Session;
import app.status.StatusChecker;

/**
 * Receives the price prediction of a task just added on the quote screen. The caller raised the
 * pending request count and disabled confirm before asking; this takes the request off the count
 * again, stores the predicted range on the task and lets the screen decide on confirm.
 */
public final class ObserverBinding implements Observer {
    public final int kind;
    public final AddQuoteActivity activity;
    public final Session session;

    public ObserverBinding(int kind, AddQuoteActivity activity, Session session) {
        this.kind = kind;
        this.activity = activity;
        this.session = session;
    }

    @Override
    public final void onChanged(Object result) {
        InvalidResponse resp = (InvalidResponse) result;
        AddQuoteActivity activity = this.activity;
        // Only code 1 carries a prediction; any other answer clears an earlier range.
        if (resp != null && StatusChecker.matches(resp.code, 1)) {
            this.session.pricePrediction = (PricePrediction) resp.payload;
        } else {
            this.session.pricePrediction = null;
        }
        activity.viewModel.pendingRequests.decrementAndGet();
        activity.refreshQuoteView();
        // Confirm comes back only once no other prediction is outstanding.
        activity.updateConfirmButton();
    }
}
