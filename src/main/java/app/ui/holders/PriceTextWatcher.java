package app.ui.holders;

import android.text.Editable;
import android.text.TextWatcher;

import app.location.internal.ItemClickListener;

import com.pelnelor.lulaprovider.activities.brinodor.JobUpdatePriceActivity;

import java.util.ArrayList;

import app.ui.lists.JobItemsAdapter;

import app.availability.model.InvoiceItem;

import recycler.BaseViewHolder;

import app.util6.JobUtils;

/**
 * Writes edits of a price field back into the item list. The text before each change is
 * remembered. After the change, the new text is parsed together with that earlier text, and the
 * result is stored as the price of the item at the holder's position.
 */
public final class PriceTextWatcher implements TextWatcher {
    public final BaseViewHolder viewHolder;
    public final JobItemsAdapter host;
    /**
     * Trimmed text as it stood before the latest change; empty until the first change.
     */
    public String previousText;

    public PriceTextWatcher(JobItemsAdapter adapter, BaseViewHolder viewHolder) {
        this.host = adapter;
        this.viewHolder = viewHolder;
        this.previousText = "";
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        double price = JobUtils.parseAmount(editable.toString(), this.previousText);
        ItemClickListener listener = (ItemClickListener) this.host.host;
        // With no listener attached, the parsed price is not stored anywhere.
        if (listener != null) {
            int position = this.viewHolder.getPosition();
            // The holder position indexes the activity adapter's cache, so the cache must hold an
            // item at that position.
            JobUpdatePriceActivity jobUpdatePriceActivity = (JobUpdatePriceActivity) listener.getTarget();
            ((InvoiceItem) ((ArrayList) jobUpdatePriceActivity.itemsAdapter.cache).get(position)).price = price;
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
        this.previousText = sequence.toString().trim();
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }
}
