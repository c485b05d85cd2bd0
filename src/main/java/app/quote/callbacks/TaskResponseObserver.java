/*
 * Reacts to three LiveData streams of the add-task screen, one per mode. Mode 0 handles the
 * suggested_output reply for the task label: a non-empty suggestion becomes the line item label
 * and the default row's new invoice item, and the task is resubmitted. Mode 1 handles the reply to
 * one photo upload: it appends the attachment and starts the next upload until the photo limit is
 * reached. Other modes merge the uploaded media list into the attachments, notify listeners, post
 * rows at the add-photo row and resubmit the task.
 */
package app.quote.callbacks;

import androidx.lifecycle.Observer;

import app.analytics.BaseActivity;

import com.pelnelor.lulaprovider.R;
import com.pelnelor.lulaprovider.activities.quote.AddTaskActivity;

import java.util.ArrayList;
import java.util.List;

import app.availability.model.Attachment;
import app.media5.ListUtils;
import app.availability.model.InvalidResponse;
import app.availability.model.InvoiceItem;

import app.model.Session;

import org.json.JSONException;
import org.json.JSONObject;

import app.status.StatusChecker;

import app.booking.ValueCollector;
import app.api.QuoteConfig;
import app.resources.StringResolver;
import status.JobStatus;

public final class TaskResponseObserver implements Observer {
    public final int mode;
    public final AddTaskActivity activity;

    public TaskResponseObserver(AddTaskActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object data) {
        AddTaskActivity activity = this.activity;
        if (this.mode != 0) {
            if (this.mode != 1) {
                List uploaded = (List) data;
                InvoiceItem item = activity.viewModel.lineItem;
                if (item != null) {
                    // Merges first, so the listeners and the row updates below work on the
                    // combined attachments.
                    // The upload rows are merged as the task's attachments.
                    BaseActivity.mergeMediaItems(item.attachments, ListUtils.Companion.wrapMediaUploadData(uploaded));
                    ArrayList attachments = activity.viewModel.lineItem.attachments;
                    // Listeners are called only when the merged list has items; each one is passed
                    // to a ValueCollector 23 holding that list.
                    if (attachments != null && !attachments.isEmpty()) {
                        ArrayList listeners = activity.viewModel.listeners;
                        if (listeners != null && !listeners.isEmpty()) {
                            activity.viewModel.listeners.forEach(new ValueCollector(23, attachments));
                        }
                    }
                    // Rows go at the add-photo row's position; -1 means that row is absent, so
                    // nothing is posted.
                    int addIndex = activity.findAddPhotoPosition();
                    if (addIndex != -1) {
                        // Fresh uploads are posted one by one through TaskUiConsumer mode 0. An
                        // empty upload list posts the existing attachments through mode 1 instead.
                        if (!uploaded.isEmpty()) {
                            if (!uploaded.isEmpty()) {
                                uploaded.forEach(new TaskUiConsumer(activity, addIndex, 0));
                            }
                        } else {
                            ArrayList current = activity.viewModel.lineItem.attachments;
                            if (current != null && !current.isEmpty()) {
                                ArrayList existing = activity.viewModel.lineItem.attachments;
                                if (!existing.isEmpty()) {
                                    existing.forEach(new TaskUiConsumer(activity, addIndex, 1));
                                }
                            }
                        }
                    }
                }
                // These steps run even when the line item is null.
                activity.refreshAdapterSelection();
                // The bar follows the task's photos while they go up, as the appliance screen's observer does.
                activity.syncUploadProgress();
                ArrayList attachments = item != null ? activity.viewModel.lineItem.attachments : null;
                // The collapse check runs only from 6 photos up; with 5 photos the photo row is
                // left alone.
                if (attachments != null && !attachments.isEmpty() && activity.viewModel.lineItem.attachments.size() >= 6) {
                    // The first photo row decides: collapse it if expanded, else nothing to refresh.
                    int position = 0;
                    while (true) {
                        if (position < activity.adapter.items.size()) {
                            Session row = (Session) activity.adapter.items.get(position);
                            if (row.index != 7) {
                                position++;
                                continue;
                            }
                            if (row.visible) {
                                row.visible = false;
                                break;
                            }
                        }
                        // Reached when the list runs out or the first index-7 row is already
                        // hidden; either way no row is notified.
                        position = -1;
                        break;
                    }
                    if (position != -1) {
                        activity.adapter.notifyItemChanged(position);
                    }
                }
                activity.updateAddButtonState();
                activity.submitTask();
            } else {
                InvalidResponse resp = (InvalidResponse) data;
                int state = AddTaskActivity.DEFAULT_STATE;
                if (StatusChecker.matches(resp.code, 1)) {
                    // A success without a payload changes nothing, and the progress dialog stays
                    // open.
                    if (resp.payload != null) {
                        activity.viewModel.lineItem.attachments.add((Attachment) resp.payload);
                        if (!activity.viewModel.pendingUris.isEmpty()) {
                            // The front URI is dropped, so pendingUris is consumed from the front,
                            // one URI per stored photo.
                            activity.viewModel.pendingUris.remove(0);
                        }
                        // Uploading continues while the count is below the quote_photos limit. For
                        // example, with a limit of 10, the tenth stored photo ends the chain,
                        // clears uploadingAttachment and dismisses progress.
                        if (activity.viewModel.lineItem.attachments.size() < QuoteConfig.DEFAULTS.getPhotoLimit("quote_photos").intValue()) {
                            activity.uploadNextPhoto();
                            activity.updateProgressMessage(activity.buildUploadMessage());
                        } else {
                            activity.viewModel.uploadingAttachment = null;
                            activity.dismissProgress();
                        }
                        activity.refreshAdapterSelection();
                        activity.adapter.notifyDataSetChanged();
                    }
                } else {
                    activity.dismissProgress();
                    int size = activity.viewModel.lineItem.attachments.size();
                    // The error text is the server message, a line break, and a resource string
                    // formatted with the number of photos already stored.
                    StringBuilder builder = new StringBuilder().append(resp.message).append("\n");
                    activity.showErrorDialog(builder.append(activity.getResources().getString(R.string.image_uploaded_error_message, new Object[]{size})).toString(), false);
                    activity.viewModel.uploadingAttachment = null;
                }
            }
        } else {
            InvalidResponse resp = (InvalidResponse) data;
            int state = AddTaskActivity.DEFAULT_STATE;
            if (StatusChecker.matches(resp.code, 1)) {
                try {
                    JSONObject payload = (JSONObject) resp.payload;
                    // Missing keys fall back to an empty suggestion and an id of -1, and only ids
                    // above 0 are stored.
                    String suggestion = payload.has("suggested_output") ? payload.optString("suggested_output") : "";
                    long cleansedId = payload.has("ai_cleansed_text_id") ? payload.getLong("ai_cleansed_text_id") : -1L;
                    Session attachment = activity.adapter.findDefaultItem();
                    if (attachment != null) {
                        if (!suggestion.isEmpty()) {
                            activity.viewModel.suggestedOutput = suggestion;
                            InvoiceItem item = activity.viewModel.lineItem;
                            item.label = suggestion;
                            (attachment.invoiceItem = new InvoiceItem(item)).label = suggestion;
                            attachment.status = JobStatus.SUCCESS;
                            if (cleansedId > 0L) {
                                attachment.cleansedTextId = cleansedId;
                                activity.viewModel.cleansedItem.id = cleansedId;
                            }
                        } else {
                            attachment.status = JobStatus.NOT_STARTED;
                            activity.showAlert(StringResolver.instance().resolve(R.string.alert_ai_cleansing_empty_output), StringResolver.instance().resolve(R.string.something_went_wrong));
                        }
                    }
                    // The default row is redrawn and the task resubmitted even when the suggestion
                    // was empty.
                    activity.adapter.notifyItemChanged(activity.adapter.findDefaultItemIndex());
                    activity.submitTask();
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
            } else {
                String message = resp.message;
                // An empty failure message shows nothing; otherwise the retry dialog gets an
                // AddTaskResultHandler with code 3.
                if (!message.isEmpty()) {
                    activity.showRetryDialog(message, new AddTaskResultHandler(activity, 3));
                }
            }
        }
    }
}
