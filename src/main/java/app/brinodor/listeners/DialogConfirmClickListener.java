/*
 * Confirms one of three actions, chosen by kind. Kind 0 deletes a selected review photo on the
 * rate-customer screen through an API task. Kind 1 removes a line item from the quote being
 * edited. Any other kind updates a photo checkbox. The owner and dialog are held as Object and
 * cast per kind, so each kind must be paired with the matching activity or holder and dialog type,
 * or onClick throws ClassCastException. The index is the position of the photo or list item acted
 * on.
 */
package app.brinodor.listeners;

import android.app.AlertDialog;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;

import com.pelnelor.lulaprovider.activities.brinodor.RateCustomerActivity;
import com.pelnelor.lulaprovider.activities.quote.AddQuoteActivity;
import com.pelnelor.lulaprovider.core.AppContext;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import api.converter.AudioRouteHolder;
import app.model.Session;
import app.ui.handlers.CheckboxPhotoViewHolder;
import app.media4.MediaViewModel;
import app.availability.model.Attachment;
import app.availability.model.InvoiceItem;
import app.tasks3.ApiRequestTask;
import app.tasks3.FleetUserRemoveTaskFragment;
import app.util6.JobUtils;

public final class DialogConfirmClickListener implements View.OnClickListener {
    public final Object dialog;
    public final int index;
    public final int kind;
    public final Object owner;

    /**
     * Argument order differs from field order: the first int is the index and the second is the
     * kind.
     */
    public DialogConfirmClickListener(int i, int i2, Object obj, Object obj2) {
        this.kind = i2;
        this.owner = obj;
        this.dialog = obj2;
        this.index = i;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.kind;
        int i2 = this.index;
        Object obj = this.dialog;
        Object obj2 = this.owner;
        switch (i) {
            case 0:
                RateCustomerActivity rateCustomerActivity = (RateCustomerActivity) obj2;
                Dialog dialog = (AlertDialog) obj;
                int i3 = RateCustomerActivity.DEFAULT_VALUE;
                // The dialog is dismissed first, so it closes even when the network check below
                // fails.
                dialog.dismiss();
                // The index must be a valid position in selectedPhotos; the attachment found there
                // supplies the id to delete.
                Attachment attachment = (Attachment) rateCustomerActivity.selectedPhotos.get(i2);
                long j = attachment.attachmentId;
                if (rateCustomerActivity.checkNetwork(true)) {
                    rateCustomerActivity.showProgress();
                    JSONObject jSONObject = new JSONObject();
                    try {
                        // The attachment id goes in the body as review_media_id and is also passed
                        // to the task, which runs against the activity's task fragment.
                        jSONObject.put("review_media_id", j);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    FleetUserRemoveTaskFragment taskFragment = rateCustomerActivity.taskFragment;
                    new ApiRequestTask(taskFragment, j, 1).execute(new JSONObject[]{jSONObject});
                    return;
                }
                return;
            case 1:
                AddQuoteActivity addQuoteActivity = (AddQuoteActivity) obj2;
                androidx.appcompat.app.AlertDialog alertDialog = (androidx.appcompat.app.AlertDialog) obj;
                int i4 = AddQuoteActivity.NO_FLAG;
                alertDialog.dismiss();
                // Removal needs both lists to be non-empty and the index to fall inside the
                // adapter's items. For example, with 3 items an index of 3 does nothing beyond
                // closing the dialog.
                if (!addQuoteActivity.adapter.items.isEmpty() && !addQuoteActivity.viewModel.quoteItems.isEmpty() && i2 < addQuoteActivity.adapter.items.size()) {
                    Session session = (Session) addQuoteActivity.adapter.items.get(i2);
                    InvoiceItem invoiceItem = session.invoiceItem;
                    // A row without an invoice item stays in place.
                    if (invoiceItem != null) {
                        // Unsaved items drop the media that was stored under their note
                        if (invoiceItem.id == 0 && !TextUtils.isEmpty(invoiceItem.extraNote)) {
                            MediaViewModel mediaViewModel = addQuoteActivity.viewModel;
                            String str = invoiceItem.extraNote;
                            // The note text is used as an external id for the lookup, and a copy
                            // of any matches is first dispatched, then announced as changed.
                            List m = mediaViewModel.mediaRepository.findByExternalId(str);
                            if (!m.isEmpty()) {
                                ArrayList arrayList = new ArrayList(m);
                                mediaViewModel.dispatchItems(arrayList);
                                mediaViewModel.notifyItemsChanged(arrayList);
                            }
                        }
                        // The invoice item is recorded in existingItems and the session in the
                        // app-wide removedQuoteItems before it leaves quoteItems. Then the adapter
                        // row at the same index is removed.
                        addQuoteActivity.viewModel.existingItems.add(invoiceItem);
                        AppContext.removedQuoteItems.add(session);
                        addQuoteActivity.viewModel.quoteItems.remove(session);
                        addQuoteActivity.adapter.items.remove(i2);
                        // The price area that gets refreshed depends on onsite approval mode and on
                        // whether the job is a quote job.
                        if (addQuoteActivity.viewModel.isOnsiteApproval) {
                            addQuoteActivity.updateOnsiteSummary();
                        } else if (!JobUtils.isQuoteJob(addQuoteActivity.viewModel.job)) {
                            addQuoteActivity.updateTaskSection();
                            addQuoteActivity.updateConfirmButton();
                        } else {
                            addQuoteActivity.updateQuotePrice();
                        }
                        // These run after whichever branch refreshed the price area, so the
                        // warning, list and media progress all reflect the shortened list.
                        addQuoteActivity.updateNteWarning();
                        addQuoteActivity.adapter.notifyDataSetChanged();
                        addQuoteActivity.updateMediaProgress();
                        return;
                    }
                    return;
                }
                return;
            default:
                CheckboxPhotoViewHolder checkboxPhotoViewHolder = (CheckboxPhotoViewHolder) obj2;
                // The checkbox state is read at click time and stored for the photo at this index.
                CheckboxPhotoViewHolder.setPhotoChecked((AudioRouteHolder) obj, i2, checkboxPhotoViewHolder.getCheckbox().isChecked());
                return;
        }
    }
}
