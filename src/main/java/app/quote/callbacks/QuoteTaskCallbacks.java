/*
 * Serves the quote screen both as the listener of its retry dialog and as a result callback.
 * Confirming the retry saves viewModel.lastPhotoKey through saveWhyThisQuote. Declining or
 * cancelling resets the default row to NOT_STARTED with lastPhotoKey as its note, then refreshes
 * the list and quote mode. The result path moves AppContext.pendingQuote into quoteItems, by
 * replacing the edited row or appending, and may start a price prediction for it.
 */
package app.quote.callbacks;

import android.content.Intent;

import com.pelnelor.lulaprovider.R;
import com.pelnelor.lulaprovider.activities.quote.AddQuoteActivity;
import com.pelnelor.lulaprovider.core.AppContext;

import i0.ObserverBinding;

import app.model.Session;

import app.util6.JobUtils;

import app.media3.DialogListener;
import status.JobStatus;
import app.resources.StringResolver;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResult;

public final class QuoteTaskCallbacks implements DialogListener, ActivityResultCallback {
    public final AddQuoteActivity activity;

    public QuoteTaskCallbacks(AddQuoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositiveClick() {
        AddQuoteActivity activity = this.activity;
        AddQuoteActivity.saveWhyThisQuote(activity, activity.viewModel.lastPhotoKey);
    }

    @Override
    public void onNegativeClick() {
        AddQuoteActivity activity = this.activity;
        Session attachment = activity.adapter.findDefaultItem();
        if (attachment != null) {
            attachment.status = JobStatus.NOT_STARTED;
            attachment.note = activity.viewModel.lastPhotoKey;
        }
        activity.adapter.notifyDataSetChanged();
        activity.refreshQuoteMode();
    }

    @Override
    public void onActivityResult(Object result) {
        ActivityResult screenResult = (ActivityResult) result;
        // A null result returns before the reset at the end, so pendingQuote and selectedIndex
        // keep their values.
        if (screenResult == null) {
            return;
        }
        int resultCode = screenResult.getResultCode();
        AddQuoteActivity activity = this.activity;
        if (resultCode == -1) {
            Intent data = screenResult.getData();
            if (data != null) {
                if (data.getBooleanExtra("intent_job_edit_quote_task", false)) {
                    int selectedIndex = activity.viewModel.selectedIndex;
                    // An edit replaces the row at selectedIndex only when that index lies inside
                    // quoteItems; for example, with 3 items, index 2 is replaced and index 3 is
                    // ignored.
                    if (AppContext.pendingQuote != null && activity.viewModel.quoteItems != null && selectedIndex < activity.viewModel.quoteItems.size()) {
                        activity.viewModel.quoteItems.set(selectedIndex, AppContext.pendingQuote);
                    }
                } else {
                    int flag = AddQuoteActivity.NO_FLAG;
                    if (AppContext.pendingQuote != null) {
                        // Without the edit extra, the pending quote is appended as a new item.
                        activity.viewModel.quoteItems.add(AppContext.pendingQuote);
                    }
                }
                activity.restoreCachedReason = false;
                activity.refreshQuoteView();
                Session pendingQuote = AppContext.pendingQuote;
                // A prediction starts only for a pending quote that has an invoice item, on a job
                // that needs no review.
                if (pendingQuote != null && pendingQuote.invoiceItem != null && !JobUtils.isReviewRequired(activity.viewModel.job)) {
                    Session defaultItem = activity.adapter.findDefaultItem();
                    boolean succeeded = defaultItem != null && defaultItem.status == JobStatus.SUCCESS;
                    // The request counter is raised and the confirm button is disabled and greyed
                    // before the request is observed. The succeeded flag tells predictQuote
                    // whether the default row has status SUCCESS.
                    activity.viewModel.pendingRequests.incrementAndGet();
                    activity.confirmButton.setEnabled(false);
                    activity.confirmButton.setBackground(StringResolver.instance().resolveDrawable(R.drawable.btn_gray_cornered));
                    activity.viewModel.predictQuote(pendingQuote.invoiceItem, succeeded).observe(activity, new ObserverBinding(2, activity, pendingQuote));
                }
            }
        }
        // Every non-null result ends here, so a cancelled or non-OK result also discards the
        // pending quote and resets selectedIndex to -1.
        AppContext.pendingQuote = null;
        activity.viewModel.selectedIndex = -1;
    }

    @Override
    public void onCancelled() {
        AddQuoteActivity activity = this.activity;
        Session attachment = activity.adapter.findDefaultItem();
        if (attachment != null) {
            attachment.status = JobStatus.NOT_STARTED;
            attachment.note = activity.viewModel.lastPhotoKey;
        }
        activity.adapter.notifyDataSetChanged();
        activity.refreshQuoteMode();
    }
}
