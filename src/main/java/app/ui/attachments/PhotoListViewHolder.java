/*
 * View holder for a collapsible section of appliance photos in a five-column grid, with a failure
 * banner holding retry and remove buttons. The constructor finds the views and configures the
 * grid. bind builds a fresh PhotoListAdapter over the serial (type 2) or appliance (type 5) photo
 * list, shows the count of failed uploads, and wires item clicks to ColorHolder. The remove and
 * retry buttons go to AppliancePhotoClickListener with actions 0 and 1.
 */
package app.ui.attachments;

import android.view.View;
import android.widget.LinearLayout;

import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.gradient.parser.ColorHolder;
import app.appliance.IdPredicate;
import app.jobdetail.handlers.ApplianceDetailsResultHandler2;
import app.model.Section;

import com.pelnelor.lulaprovider.R;
import com.pelnelor.lulaprovider.widgets.AppButton;
import com.pelnelor.lulaprovider.widgets.CustomTextView;

import java.util.ArrayList;
import java.util.Objects;

import photos.PhotoListAdapter;

import recycler.BaseViewHolder;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.recyclerview.widget.RecyclerView.ItemAnimator;
import androidx.recyclerview.widget.RecyclerView.RecycledViewPool;

import app.resources.StringResolver;

public final class PhotoListViewHolder extends BaseViewHolder {
    public final RecyclerView photosList;
    public final LinearLayout failedContainer;
    public final CustomTextView failedText;
    public final AppButton retryButton;
    public final AppButton removeButton;
    public PhotoListAdapter adapter;

    public PhotoListViewHolder(View itemView) {
        super(itemView);
        photosList = itemView.findViewById(R.id.id_serial_photos_list);
        ItemAnimator itemAnimatorBase = photosList.getItemAnimator();
        // requireNonNull throws if the list has no default animator, and the cast needs it to be a
        // SimpleItemAnimator.
        Objects.requireNonNull(itemAnimatorBase);
        ((SimpleItemAnimator) itemAnimatorBase).setSupportsChangeAnimations(false);
        failedContainer = itemView.findViewById(R.id.id_failed_media);
        failedText = itemView.findViewById(R.id.txt_failed_media);
        retryButton = itemView.findViewById(R.id.btn_try_again);
        removeButton = itemView.findViewById(R.id.btn_remove_failed);

        // Each holder gets its own recycled view pool, so these nested grids do not share views
        // with other holders.
        photosList.setRecycledViewPool(new RecycledViewPool());
        Object gridLayoutDivider = GridLayoutManager.DEFAULT_SPAN_COUNT;
        itemView.getContext();
        // Five columns. Nested scrolling is turned off so the grid does not scroll on its own, and
        // removing the animator keeps rebinding from animating.
        photosList.setLayoutManager(new GridLayoutManager(itemView.getContext(), 5));
        photosList.setNestedScrollingEnabled(false);
        photosList.setItemAnimator(null);
    }

    public final void bind(int index, ApplianceDetailsResultHandler2 consumer, Section item) {
        // A new adapter on every bind, so no state from a previously bound section carries over.
        adapter = new PhotoListAdapter();
        adapter.blurEnabled = true;
        // expanded, appliance, serial
        boolean expanded = item.visible;
        // secondaryLiveData holds the appliance photos and itemsLiveData the serial photos; the
        // list for the bound type must be non-null, or requireNonNull throws.
        MutableLiveData applianceData = item.secondaryLiveData;
        MutableLiveData serialData = item.itemsLiveData;
        adapter.expanded = expanded;
        int item_type = item.type;
        // For types other than 2 or 5, the adapter keeps its default photos and the failure banner
        // is left as it was.
        if (item_type == 2) {
            // serial photos
            ArrayList photos = (ArrayList) serialData.getValue();
            Objects.requireNonNull(photos);
            adapter.photos = photos;
            ArrayList photosForStatus = (ArrayList) serialData.getValue();
            Objects.requireNonNull(photosForStatus);
            showFailedCount(photosForStatus);
        } else if (item_type == 5) {
            // appliance photos
            ArrayList photos2 = (ArrayList) applianceData.getValue();
            Objects.requireNonNull(photos2);
            adapter.photos = photos2;
            ArrayList photosForStatus2 = (ArrayList) applianceData.getValue();
            Objects.requireNonNull(photosForStatus2);
            showFailedCount(photosForStatus2);
        }
        PhotoListAdapter adapter2 = adapter;
        adapter2.showCloseButton = true;
        adapter2.collapsible = true;
        photosList.setAdapter(adapter2);
        adapter.listener = new ColorHolder(index, 10, consumer, item);
        // Remove uses action 0, which calls processMediaFor, and retry uses action 1, which calls
        // syncMediaList, both on this same section.
        View.OnClickListener closeView = new AppliancePhotoClickListener(0, consumer, item);
        removeButton.setOnClickListener(closeView);
        View.OnClickListener retryClickListener = new AppliancePhotoClickListener(1, consumer, item);
        retryButton.setOnClickListener(retryClickListener);
    }

    public final void showFailedCount(ArrayList list) {
        // Failures are the items matched by IdPredicate(2). The banner is hidden first, so a
        // rebind with zero failures clears it.
        long failureCount = list.stream().filter(new IdPredicate(2)).count();
        failedContainer.setVisibility(View.GONE);
        if (failureCount > 0L) {
            // The container is shown when failures exist and its text is updated.
            failedContainer.setVisibility(View.VISIBLE);
            // One failure uses the singular string and more than one the plural; either way
            // {failed_count} is replaced, so 3 failures gives the plural text with "3".
            String message = failureCount > 1L
                    ? StringResolver.getInstance().getString(R.string.file_uploads_failed).replace("{failed_count}", String.valueOf(failureCount))
                    : StringResolver.getInstance().getString(R.string.file_upload_failed).replace("{failed_count}", String.valueOf(failureCount));
            failedText.setText(message);
        }
    }
}
