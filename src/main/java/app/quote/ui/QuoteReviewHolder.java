/*
 * Looks up the views of a quote review row once, in the constructor, and sets up its two nested
 * lists. Materials become a vertical linear list with nested scrolling on. Photos become a
 * five-column grid with nested scrolling off, no item animator and a recycled view pool of its
 * own. A PhotoListAdapter is created for photoAdapter, while presenter starts out null.
 */
package app.quote.ui;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;


import com.pelnelor.lulaprovider.R;
import com.pelnelor.lulaprovider.widgets.CustomTextView;

import java.util.Objects;

import photos.PhotoListAdapter;
import androidx.recyclerview.widget.RecyclerView.ItemAnimator;
import androidx.recyclerview.widget.RecyclerView.RecycledViewPool;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;
import androidx.recyclerview.widget.SimpleItemAnimator;

/**
 * ViewHolder for a quote review item with its photos and materials lists.
 */
public final class QuoteReviewHolder extends ViewHolder {
    public final CustomTextView headerText;
    public final CustomTextView itemLabelText;
    public final CustomTextView taskLocation;
    public final RecyclerView photosList;
    public final CustomTextView laborAmountText;
    public final CustomTextView materialsAmountText;
    public final CustomTextView totalAmountText;
    public final LinearLayout materialLayout;
    public final RecyclerView materialRecyclerView;

    public final PhotoListAdapter photoAdapter;
    public PhotoListAdapter presenter;

    public QuoteReviewHolder(final View itemView) {
        super(itemView);

        this.headerText = itemView.findViewById(R.id.id_header_text);
        this.itemLabelText = itemView.findViewById(R.id.id_item_label_text);
        this.taskLocation = itemView.findViewById(R.id.id_task_loation);
        this.photosList = itemView.findViewById(R.id.id_quote_review_photos_list);
        this.laborAmountText = itemView.findViewById(R.id.id_labor_amount_text);
        this.materialsAmountText = itemView.findViewById(R.id.id_materials_amount_text);
        this.totalAmountText = itemView.findViewById(R.id.id_total_amount_text);
        this.materialLayout = itemView.findViewById(R.id.materialLayout);
        this.materialRecyclerView = itemView.findViewById(R.id.material_recyclerView);

        // Throws during construction if the photos list has no item animator. The cast then
        // requires that animator to be a SimpleItemAnimator, as RecyclerView's default animator
        // is.
        final ItemAnimator itemAnimator = (ItemAnimator) Objects.requireNonNull(photosList.getItemAnimator());
        // Turns off change animations for the photos list.
        ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        itemView.getContext();
        // Orientation 1 is LinearLayoutManager.VERTICAL, and false means the items are not laid
        // out in reverse.
        materialRecyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext(), 1, false));
        materialRecyclerView.setNestedScrollingEnabled(true);

        // Reads a static field of GridLayoutManager; the value is not used.
        final Object ignored = GridLayoutManager.DEFAULT_SPAN_COUNT;
        itemView.getContext();
        // Five cells per row. For example, seven photos fill one full row and two cells of a
        // second row.
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(itemView.getContext(), 5);
        photosList.setLayoutManager(gridLayoutManager);
        // With nested scrolling off, the grid moves along with the outer scrolling view instead of
        // consuming scroll gestures itself.
        photosList.setNestedScrollingEnabled(false);
        photosList.setItemAnimator(null);
        // A separate pool keeps this grid's recycled photo views apart from other lists' pools.
        photosList.setRecycledViewPool(new RecycledViewPool());

        this.photoAdapter = new PhotoListAdapter();
    }
}
