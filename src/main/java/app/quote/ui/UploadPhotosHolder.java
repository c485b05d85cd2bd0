/*
 * Row holder for the Add Task photo section that looks up its views once in the constructor and
 * sets the photo grid up as a five-column list without nested scrolling. removeItemById later
 * drops one photo from the grid's adapter by matching attachment ids and notifies only that
 * position, so the rest of the grid keeps its views.
 */
package app.quote.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelor.lulaprovider.R;
import com.pelnelor.lulaprovider.widgets.AppButton;
import com.pelnelor.lulaprovider.widgets.CommonBannerView;
import com.pelnelor.lulaprovider.widgets.CustomTextView;

import java.util.Objects;

import app.availability.model.Attachment;
import photos.PhotoListAdapter;

import androidx.recyclerview.widget.RecyclerView.ItemAnimator;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.recyclerview.widget.RecyclerView.RecycledViewPool;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

/**
 * ViewHolder for the photo upload section of the Add Task screen.
 * Holds the upload button, the photo grid and the failed-upload views.
 */
public final class UploadPhotosHolder extends ViewHolder {

    /**
     * Assigned after construction; removeItemById does nothing while it is null.
     */
    public PhotoListAdapter adapter;
    public final CustomTextView title;
    public final RecyclerView pictureList;
    public final CommonBannerView banner;
    public final CustomTextView uploadButton;
    public final LinearLayout failedMedia;
    public final CustomTextView failedText;
    public final AppButton retryButton;
    public final AppButton removeButton;

    public UploadPhotosHolder(View view) {
        super(view);
        // Each view is looked up once from the row, so the layout must contain all eight ids.
        this.title = (CustomTextView) view.findViewById(R.id.id_upload_pic_text);
        this.pictureList = (RecyclerView) view.findViewById(R.id.id_task_pictures_list);
        this.banner = (CommonBannerView) view.findViewById(R.id.id_banner_view);
        this.uploadButton = (CustomTextView) view.findViewById(R.id.id_upload_pic_button);
        this.failedMedia = (LinearLayout) view.findViewById(R.id.id_failed_media);
        this.failedText = (CustomTextView) view.findViewById(R.id.txt_failed_media);
        this.retryButton = (AppButton) view.findViewById(R.id.btn_try_again);
        this.removeButton = (AppButton) view.findViewById(R.id.btn_remove_failed);
        ItemAnimator itemAnimator = pictureList.getItemAnimator();
        // requireNonNull throws if the list has no animator; change animations are then turned off
        // on that animator.
        Objects.requireNonNull(itemAnimator);
        ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        // The grid gets a pool of its own rather than sharing one with other lists.
        pictureList.setRecycledViewPool(new RecycledViewPool());
        Object defaultSpan = GridLayoutManager.DEFAULT_SPAN_COUNT;
        view.getContext();
        // Five photos per row.
        pictureList.setLayoutManager(new GridLayoutManager(view.getContext(), 5));
        pictureList.setNestedScrollingEnabled(false);
        // Removing the animator afterwards means no item animations run on the grid at all.
        pictureList.setItemAnimator(null);
    }

    /** Removes the photo whose attachment uuid (or, when that is empty, uuid) equals the given id. */
    public final void removeItemById(String id) {
        PhotoListAdapter adapter = this.adapter;
        if (adapter == null) return;
        // The pool is emptied before removal, so the grid builds fresh holders instead of reusing
        // pooled ones.
        pictureList.getRecycledViewPool().clear();

        int pos = -1;
        for (int i = 0; i < adapter.photos.size(); i++) {
            Attachment attachment = (Attachment) adapter.photos.get(i);
            // attachmentUuid is compared when it is not empty, otherwise uuid; for example an
            // empty attachmentUuid with uuid x matches id x, and an empty attachmentUuid with a
            // null uuid matches a null id.
            boolean matches = !TextUtils.isEmpty(attachment.attachmentUuid)
                    ? Objects.equals(attachment.attachmentUuid, id)
                    : Objects.equals(attachment.uuid, id);
            if (matches) {
                pos = i;
                // Only the first match is removed.
                break;
            }
        }
        if (pos != -1) {
            // The entry is removed and only its position is notified; with no match nothing
            // changes.
            adapter.photos.remove(pos); adapter.notifyItemRemoved(pos);
        }
    }
}
