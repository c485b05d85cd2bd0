/*
 * Debounced click handler for a task row's photo button on the Add Task screen. On click it
 * records the tapped session in the task view model, stops speech input, enforces the configured
 * photo limit on the row's line item, and then opens the photo source dialog, asking for camera
 * permission first unless an upload is already pending.
 */
package app.quote.ui;

import android.view.View;

import analytics.AnalyticsEvent;
import app.analytics.BaseActivity;
import app.api.QuoteConfig;
import app.availability.model.InvoiceItem;
import app.model.Session;
import app.pusher.DebouncedClickListener;
import app.quote.callbacks.AddTaskResultHandler;

import com.pelnelor.lulaprovider.R;
import com.pelnelor.lulaprovider.activities.quote.AddTaskActivity;
import com.pelnelor.lulaprovider.core.AppContext;

import java.util.ArrayList;

import app.resources.StringResolver;
import viewmodel.TaskViewModel;

public final class PhotoSelectListener extends DebouncedClickListener {

    public final AddTaskResultHandler handler;
    /**
     * Position of the row in the activity adapter's items, used to pick the session.
     */
    public final int index;

    public PhotoSelectListener(AddTaskResultHandler handler, Session currentSession, int index) {
        super();
        this.handler = handler;
        this.index = index;
    }

    @Override
    public final void onDebouncedClick(View view) {
        AddTaskResultHandler handler = this.handler;
        if (handler != null) {
            AnalyticsEvent event = AnalyticsEvent.AMPLITUDE_LOGIN;
            AppContext.trackEvent(null, "UPLOAD ADD TASK PICTURE");
            AddTaskActivity activity = handler.activity;
            TaskViewModel viewModel = activity.viewModel;
            ArrayList items = activity.adapter.items;
            int index = this.index;
            // The tapped session is stored before any check, so it stays selected even when the
            // limit alert ends the flow.
            viewModel.selectedSession = (Session) items.get(index);
            activity.speechRecognizer.stopListening();
            if (!activity.adapter.items.isEmpty()) {
                InvoiceItem lineItem = ((Session) activity.adapter.items.get(index)).invoiceItem;
                if (lineItem != null) {
                    int size = lineItem.attachments.size();
                    QuoteConfig quoteConfig = QuoteConfig.DEFAULTS;
                    // The limit is read from QuoteConfig under quote_photos; with a limit of 5 and
                    // 5 attachments the alert shows the limit and no dialog opens.
                    if (size >= quoteConfig.getPhotoLimit("quote_photos").intValue()) {
                        activity.showAlert(String.format(StringResolver.getInstance().getString(R.string.add_quote_photos_limit_alert),
                                quoteConfig.getPhotoLimit("quote_photos")), null);
                        return;
                    }
                }

                if (lineItem != null) {
                    ArrayList list2 = lineItem.attachments;
                    if (list2 != null) {
                        // The row's attachment list reference is assigned to the view model's line
                        // item before the dialog, and only when the list is not null.
                        activity.viewModel.lineItem.attachments = list2;
                    }
                }
                // Once pendingUpload is set, later taps skip the permission request and open the
                // dialog directly.
                if (activity.viewModel.pendingUpload) {
                    activity.showPhotoSourceDialog();
                    return;
                }
                // Uses request code 502; only a true result sets pendingUpload and opens the
                // dialog, otherwise this tap ends here.
                if (activity.requestPermissionsIfNeeded(502, BaseActivity.getCameraPermissions())) {
                    activity.viewModel.pendingUpload = true;
                    activity.showPhotoSourceDialog();
                }
            }
        }
    }
}
