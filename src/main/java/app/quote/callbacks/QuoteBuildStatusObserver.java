/*
 * Handles the response for one quote item. A code equal to InvalidResponse.DEFAULT.code removes
 * the item from the review screen, and any other code with a detail shows that detail in an error
 * dialog. Progress is dismissed either way.
 */
package app.quote.callbacks;

import android.text.TextUtils;

import androidx.lifecycle.Observer;

import app.availability.model.InvalidResponse;
import com.pelnelor.lulaprovider.activities.quote.QuoteReviewActivity;

public final class QuoteBuildStatusObserver implements Observer {

    public final QuoteReviewActivity activity;
    public final int quoteId;
    public final int itemId;

    public QuoteBuildStatusObserver(QuoteReviewActivity activity, int itemId, int code) {
        this.activity = activity;
        // quoteId holds the second constructor argument and itemId the third, and removeQuoteItem
        // gets them in that order.
        this.quoteId = itemId;
        this.itemId = code;
    }

    @Override
    public final void onChanged(Object value) {
        InvalidResponse result = (InvalidResponse) value;
        if (result.code == InvalidResponse.DEFAULT.code) {
            activity.removeQuoteItem(quoteId, itemId);
        } else if (!TextUtils.isEmpty(result.detail)) {
            activity.showErrorDialog(result.detail, false);
        }

        activity.dismissProgress();
    }
}
