/*
 * Handles a click on a quote task row, acting on the row at position in the host AddQuoteActivity
 * according to mode. Mode 0 logs an event, copies that row's Session into
 * AppContext.editingQuoteTask, records the index on the view model and opens the add-task screen.
 * Any other mode logs a delete event and shows a confirmation dialog whose show listener receives
 * the position. Both paths hide the keyboard afterwards.
 */
package app.quote.ui;

import android.os.Message;
import android.view.View;

import androidx.lifecycle.MutableLiveData;

import analytics.AnalyticsEvent;
import app.brinodor.listeners.DialogShowListener2;
import app.availability.model.InvoiceItem;
import app.model.Session;
import app.quote.callbacks.QuoteTaskCallbacks;

import com.pelnelor.lulaprovider.R;
import com.pelnelor.lulaprovider.activities.quote.AddQuoteActivity;
import com.pelnelor.lulaprovider.core.AppContext;

import status.JobStatus;

import androidx.appcompat.app.AlertDialog;

import app.resources.StringResolver;

import app.util6.JobUtils;

public final class QuoteItemClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick: 0 for view or edit, and every other value for delete.
     */
    public final int mode;
    public final int position;
    public final QuoteTaskCallbacks host;

    public QuoteItemClickListener(final QuoteTaskCallbacks callbacks, final int pos, final int tag) {
        this.mode = tag;
        this.host = callbacks;
        this.position = pos;
    }

    @Override
    public final void onClick(final View view) {
        Session dup;

        switch (this.mode) {
            case 0: {
                AddQuoteActivity activity = this.host.activity;
                // A position at or past the adapter's item count skips the copy and the screen
                // change, but the keyboard is still hidden below.
                if (activity.adapter.items.size() > this.position) {
                    AnalyticsEvent event = AnalyticsEvent.AMPLITUDE_LOGIN;
                    android.os.Bundle jobId = JobUtils.createJobBundle(activity.viewModel.job.id);
                    AppContext.logEvent(jobId, "VIEW/EDIT TASK CLICK");
                    Session item = (Session) activity.adapter.items.get(this.position);
                    // A new Session is built with a new InvoiceItem made from the row's, so the
                    // object handed to editingQuoteTask is not the one the adapter holds.
                    dup = new Session();
                    dup.note = "";
                    dup.busyLiveData = new MutableLiveData<>(false);
                    dup.status = JobStatus.NOT_STARTED;
                    dup.timestamp = item.timestamp;
                    dup.invoiceItem = new InvoiceItem(item.invoiceItem);
                    dup.finished = item.finished;
                    dup.skipped = item.skipped;
                    dup.status = item.status;
                    AppContext.editingQuoteTask = dup;
                    activity.viewModel.selectedIndex = this.position;
                    activity.openAddTaskScreen(true);
                }

                activity.hideKeyboard();
                return;
            }
            default: {
                AnalyticsEvent event = AnalyticsEvent.AMPLITUDE_LOGIN;
                AddQuoteActivity activity = this.host.activity;
                AppContext.logEvent(JobUtils.createJobBundle(activity.viewModel.job.id), "DELETE QUOTE");
                // The dialog is only built while the activity is not finishing, because showing a
                // dialog on a finishing activity can throw a window error.
                if (!activity.isFinishing()) {
                    AlertDialog dialog = new AlertDialog.Builder(activity).create();
                    dialog.setTitle(activity.getResources().getString(R.string.quote_add_delete_item_title));
                    dialog.setMessage(StringResolver.getInstance().getString(R.string.quote_add_delete_item_msg));
                    // -1 and -2 are the values of DialogInterface.BUTTON_POSITIVE and
                    // BUTTON_NEGATIVE.
                    dialog.setButton(-1, activity.getResources().getString(R.string.ok), new Message());
                    dialog.setButton(-2, activity.getResources().getString(R.string.cancel), new Message());
                    // Hands the activity, the dialog and the row position to the listener, which
                    // runs once the dialog is shown.
                    dialog.setOnShowListener(new DialogShowListener2(activity, dialog, this.position, 1));
                    dialog.show();
                }

                activity.hideKeyboard();
                return;
            }
        }
    }
}
