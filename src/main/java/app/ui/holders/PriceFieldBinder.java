/*
 * Holder for an editable job item row that adds text watchers to its name and price fields when it
 * is built. Holders are reused across rows, so attaching the watchers here rather than on each
 * bind keeps exactly one watcher per field and avoids stacking duplicates that would all fire on
 * every edit.
 */
package app.ui.holders;

import android.view.View;
import android.widget.ImageView;

import app.jobs.bindings.ConfigurableTextWatcher;

import com.pelnelor.lulaprovider.R;
import com.pelnelor.lulaprovider.widgets.CustomEditText;

import app.ui.lists.JobItemsAdapter;

import recycler.BaseViewHolder;

import app.listeners.MultiTextWatcher;

public final class PriceFieldBinder extends BaseViewHolder {
    public final ImageView deleteImage;
    public final CustomEditText nameEdit;
    public final MultiTextWatcher nameWatcher;
    public final CustomEditText priceEdit;
    public final ConfigurableTextWatcher priceWatcher;
    public final JobItemsAdapter host;

    public PriceFieldBinder(JobItemsAdapter host, View itemView) {
        super(itemView);
        this.host = host;
        this.nameEdit = (CustomEditText) itemView.findViewById(R.id.id_job_item_name_text);
        this.priceEdit = (CustomEditText) itemView.findViewById(R.id.id_update_price_text);
        this.deleteImage = (ImageView) itemView.findViewById(R.id.id_update_price_delete_item);
        this.nameWatcher = new MultiTextWatcher(7, this);
        this.priceWatcher = new ConfigurableTextWatcher(5, this);
        nameEdit.addTextChangedListener(nameWatcher);
        priceEdit.addTextChangedListener(priceWatcher);
    }
}
