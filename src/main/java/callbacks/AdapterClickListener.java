package callbacks;

import android.view.View;

import com.pelnelor.lulaprovider.activities.brinodor.JobUpdatePriceActivity;

import java.util.ArrayList;
import java.util.Map;

import app.analytics.JobFilterKey;
import app.availability.model.FilterItem;
import app.availability.model.InvoiceItem;
import app.location.internal.ItemClickListener;
import app.ui.lists.JobItemsAdapter;

import sa.w0_2;

/**
 * Click on a row of a {@link JobItemsAdapter}; kind picks what the payload is.
 * Kind 1: a filter option row; its item becomes the selection of the adapter's filter key.
 * Kind 3: the delete icon of an editable invoice row; the row leaves the list and is kept in the
 * screen's deleted items, so that a saved row is sent as deleted.
 */
public final class AdapterClickListener implements View.OnClickListener {
    public final JobItemsAdapter adapter;
    public final Object payload;
    public final int kind;

    public AdapterClickListener(JobItemsAdapter adapter, Object payload, int kind) {
        this.adapter = adapter;
        this.payload = payload;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 1: {
                // host is the selected filter key and cache the map of applied filters, shared
                // with the filters screen.
                Map selections = (Map) adapter.cache;
                selections.put((JobFilterKey) adapter.host, (FilterItem) payload);
                adapter.notifyDataSetChanged();
                break;
            }
            case 3: {
                // The position is read at click time, so it follows the holder after rebinding.
                int position = ((w0_2) payload).getAdapterPosition();
                ItemClickListener listener = (ItemClickListener) adapter.host;
                if (listener != null && position >= 0) {
                    JobUpdatePriceActivity activity = (JobUpdatePriceActivity) listener.getTarget();
                    InvoiceItem item = (InvoiceItem) ((ArrayList) adapter.cache).remove(position);
                    activity.deletedItems.add(item);
                    adapter.notifyItemRemoved(position);
                }
                break;
            }
            default:
                break;
        }
    }
}
