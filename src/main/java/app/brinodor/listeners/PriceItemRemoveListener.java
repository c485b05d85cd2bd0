/*
 * Handles the buttons of an invoice-item dialog whose activity, dialog and row index come from a
 * PriceDialogShowListener. Mode 0 dismisses the dialog and removes the row at that index from the
 * adapter, keeping the item in the activity's deletedItems. Any other mode only dismisses.
 */
package app.brinodor.listeners;

import android.view.View;

import app.availability.model.InvoiceItem;

import com.pelnelor.lulaprovider.activities.brinodor.JobUpdatePriceActivity;

import java.util.ArrayList;

public final class PriceItemRemoveListener implements View.OnClickListener {
    public final int mode;
    public final PriceDialogShowListener holder;

    public PriceItemRemoveListener(PriceDialogShowListener holder, int mode) {
        this.mode = mode;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                PriceDialogShowListener holder = this.holder;
                JobUpdatePriceActivity activity = holder.activity;
                holder.dialog.dismiss();
                int index = holder.index;
                if (index >= 0) {
                    // The row is removed only when the index lies inside the data, for example
                    // index 1 of three rows. The removed item is kept in deletedItems, which the
                    // save button checks when deciding whether to submit. addEmptyFeeRow runs for
                    // any non-negative index, even when nothing was removed.
                    if (!((ArrayList) activity.itemsAdapter.data).isEmpty() && index < ((ArrayList) activity.itemsAdapter.data).size()) {
                        activity.deletedItems.add((InvoiceItem) ((ArrayList) activity.itemsAdapter.data).get(index));
                        ((ArrayList) activity.itemsAdapter.data).remove(index);
                        activity.itemsAdapter.notifyItemRangeRemoved(index, 1);
                    }
                    activity.addEmptyFeeRow();
                }
                return;
            }
            default:
                holder.dialog.dismiss();
                return;
        }
    }
}
