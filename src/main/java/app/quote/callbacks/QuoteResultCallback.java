/*
 * Receives the results of screens launched from the quote screen, with the handling chosen by
 * mode. Mode 0 reloads the job after an OK result unless cached quotes are in use. Any other mode
 * looks for the list row whose prediction request id equals the pending quote's, and reopens the
 * add-task screen for that row.
 */
package app.quote.callbacks;

import android.content.Intent;

import com.pelnelor.lulaprovider.activities.quote.AddQuoteActivity;
import com.pelnelor.lulaprovider.core.AppContext;

import java.util.ArrayList;

import app.model.Session;

import app.availability.model.InvoiceItem;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResult;

public final class QuoteResultCallback implements ActivityResultCallback {
    public final int mode;
    public final AddQuoteActivity activity;

    public QuoteResultCallback(AddQuoteActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(Object result) {
        AddQuoteActivity activity = this.activity;
        ActivityResult screenResult = (ActivityResult) result;
        if (this.mode != 0) {
            int flag = AddQuoteActivity.NO_FLAG;
            // -1 is Activity.RESULT_OK; any other code, such as a cancel, does nothing.
            if (screenResult.getResultCode() == -1 && AppContext.pendingQuote != null) {
                Intent data = screenResult.getData();
                // Nothing happens when the intent is null, when the why-this-quote extra is true,
                // or when the pending quote has no invoice item.
                if (data != null && !data.getBooleanExtra("intent_from_is_why_this_quote_improvement", false) && AppContext.pendingQuote.invoiceItem != null) {
                    ArrayList items = activity.adapter.items;
                    int size = items.size();
                    // Reopens the task whose prediction request matches the pending quote.
                    for (int i = 0; i < size; i++) {
                        Session s = (Session) items.get(i);
                        String targetId = AppContext.pendingQuote.invoiceItem.predictRequestId;
                        InvoiceItem item = s.invoiceItem;
                        if (item != null && item.attachments != null) {
                            String predictId = item.predictRequestId;
                            if (predictId != null && predictId.equals(targetId)) {
                                // indexOf returns the first equal element, which becomes
                                // selectedIndex before the screen opens, and the method returns at
                                // the first match.
                                int indexOf = activity.adapter.items.indexOf(s);
                                if (indexOf >= 0) {
                                    activity.viewModel.selectedIndex = indexOf;
                                    activity.openAddTaskScreen(Boolean.TRUE);
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        } else {
            int flag = AddQuoteActivity.NO_FLAG;
            if (screenResult.getResultCode() == -1) {
                long jobId = activity.viewModel.job.updatedAt;
                // Clearing quoteItems and restoreCachedReason first means nothing from the old
                // list or the cached reason carries into the reload.
                if (!activity.viewModel.useCachedQuotes) {
                    activity.viewModel.quoteItems.clear();
                    activity.restoreCachedReason = false;
                    activity.loadJob(jobId);
                }
            }
        }
    }
}
