/*
 * Reacts to three LiveData streams of the quote screen, one per mode. Mode 0 receives the uploaded
 * media list and updates the progress display. Mode 1 handles a suggested_output reply for the
 * reason text, and offers a retry when it fails. Any other mode handles the invoice submission
 * reply. On success it rebuilds the quote rows from the returned invoice, then opens review or
 * submits; on failure it shows the server error.
 */
package app.quote.callbacks;

import android.text.TextUtils;

import androidx.lifecycle.Observer;

import analytics.AnalyticsEvent;

import com.pelnelor.lulaprovider.R;
import com.pelnelor.lulaprovider.activities.quote.AddQuoteActivity;
import com.pelnelor.lulaprovider.core.AppContext;

import java.util.List;

import app.availability.model.InvalidResponse;
import app.availability.model.JobInvoice;
import app.availability.model.InvoiceItem;

import app.model.Session;

import org.json.JSONException;
import org.json.JSONObject;

import app.status.StatusChecker;

import app.util6.JobUtils;

import app.booking.ActionConsumer;
import status.JobStatus;
import app.resources.StringResolver;

public final class QuoteResponseObserver implements Observer {
    public final int mode;
    public final AddQuoteActivity activity;

    public QuoteResponseObserver(AddQuoteActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object data) {
        AddQuoteActivity activity = this.activity;
        if (this.mode != 0) {
            if (this.mode != 1) {
                InvalidResponse resp = (InvalidResponse) data;
                int result = AddQuoteActivity.NO_FLAG;
                // The progress indicator is dismissed before the branch, so it closes on both
                // success and failure.
                activity.dismissProgress();
                if (StatusChecker.matches(resp.code, 1)) {
                    AnalyticsEvent event = AnalyticsEvent.AMPLITUDE_LOGIN;
                    AppContext.logEvent(JobUtils.createJobBundle(activity.viewModel.job.jobNumber), "QUOTE_INVOICE_API_SUCCESS");
                    AppContext.invoiceCache.clear();
                    // Local items are rebuilt only when the reply carries a message, because that
                    // message is parsed as JSON. An empty message goes straight to review or
                    // submit.
                    if (!TextUtils.isEmpty(resp.message)) {
                        try {
                            if (activity.viewModel.job != null && activity.viewModel.job.lineItemGroup != null && activity.viewModel.job.lineItemGroup.items != null && !activity.viewModel.job.lineItemGroup.items.isEmpty()) {
                                // ActionConsumer passes with codes 3, 1, 2 and 4 run in that order
                                // over the job's line items, the quote items (twice) and the
                                // existing items, before the reply JSON is parsed into the view
                                // model.
                                activity.viewModel.job.lineItemGroup.items.forEach(new ActionConsumer(activity.viewModel, 3));
                            }
                            activity.viewModel.quoteItems.forEach(new ActionConsumer(activity.viewModel, 1));
                            if (activity.viewModel.quoteItems != null) {
                                if (!activity.viewModel.quoteItems.isEmpty()) {
                                    activity.viewModel.quoteItems.forEach(new ActionConsumer(activity.viewModel, 2));
                                }
                            }
                            if (activity.viewModel.existingItems != null) {
                                if (!activity.viewModel.existingItems.isEmpty()) {
                                    activity.viewModel.existingItems.forEach(new ActionConsumer(activity.viewModel, 4));
                                }
                            }
                            activity.viewModel.parseInvoiceItems(new JSONObject(resp.message));
                            // With an invoice payload, the cached quote items and existing items
                            // are emptied first, so mergeQuoteItems starts from the returned
                            // invoice. That invoice then replaces the job's line item group before
                            // the rows are rebuilt.
                            if (resp.payload != null) {
                                JobInvoice invoice = (JobInvoice) resp.payload;
                                activity.clearCachedQuoteItems();
                                activity.viewModel.existingItems.clear();
                                activity.viewModel.mergeQuoteItems(invoice);
                                activity.viewModel.job.lineItemGroup = invoice;
                                activity.viewModel.buildQuoteRows(activity.viewModel.job);
                                activity.adapter.notifyDataSetChanged();
                            }
                        } catch (JSONException ex) {
                            ex.printStackTrace();
                        }
                    }
                    if (JobUtils.isReviewRequired(activity.viewModel.job)) {
                        activity.openQuoteReview();
                    } else {
                        activity.submitQuote();
                    }
                } else {
                    AnalyticsEvent event = AnalyticsEvent.AMPLITUDE_LOGIN;
                    AppContext.logEvent(JobUtils.createJobBundle(activity.viewModel.job.jobNumber), "QUOTE_INVOICE_API_FAILED");
                    activity.showErrorDialog(resp.message, false);
                }
            } else {
                InvalidResponse resp = (InvalidResponse) data;
                int result = AddQuoteActivity.NO_FLAG;
                if (StatusChecker.matches(resp.code, 1)) {
                    JSONObject payload = (JSONObject) resp.payload;
                    // A missing suggested_output key is treated like an empty suggestion.
                    String suggestion = payload.has("suggested_output") ? payload.optString("suggested_output") : "";
                    Session attachment = activity.adapter.findDefaultItem();
                    // With no default row, nothing is stored and no alert appears, but the list
                    // and quote mode are still refreshed.
                    if (attachment != null) {
                        if (!suggestion.isEmpty()) {
                            activity.viewModel.quoteReason = suggestion;
                            attachment.status = JobStatus.SUCCESS;
                            attachment.note = suggestion;
                            attachment.invoiceItem = new InvoiceItem();
                        } else {
                            // An empty suggestion puts lastPhotoKey back into the view model and
                            // the row note, resets the row to NOT_STARTED and shows an alert.
                            activity.viewModel.quoteReason = activity.viewModel.lastPhotoKey;
                            attachment.note = activity.viewModel.lastPhotoKey;
                            attachment.status = JobStatus.NOT_STARTED;
                            activity.showAlert(StringResolver.instance().resolve(R.string.alert_ai_cleansing_empty_output), StringResolver.instance().resolve(R.string.something_went_wrong));
                        }
                    }
                    int specialIndex = activity.adapter.findDefaultItemIndex();
                    // When the default row is found, only that row is redrawn; -1 means no such
                    // row, so the whole list is redrawn.
                    if (specialIndex != -1) {
                        activity.adapter.notifyItemChanged(specialIndex);
                    } else {
                        activity.adapter.notifyDataSetChanged();
                    }
                    activity.refreshQuoteMode();
                } else if (!resp.message.isEmpty()) {
                    activity.showRetryDialog(resp.message, new QuoteTaskCallbacks(activity));
                }
            }
        } else {
            List uploaded = (List) data;
            // The first delivery while hasPendingTasks is set only hides the progress view and
            // clears the flag; later deliveries update media progress. The delivered list itself
            // is not read.
            if (!activity.hasPendingTasks) {
                activity.updateMediaProgress();
            } else {
                activity.progressView.setProgressViewShown(false);
                activity.hasPendingTasks = false;
            }
        }
    }
}
