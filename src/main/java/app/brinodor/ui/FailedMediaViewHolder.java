/*
 * Shows a task's attachments as a grid inside a list row, with a banner above it that gives the
 * number of failed uploads and offers retry and remove buttons. The constructor looks up the views
 * and sets up the grid once. bind picks one of the task's two attachment lists, hands it to a new
 * PhotoListAdapter, refreshes the banner through updateFailedCount, and routes every remove or
 * retry to the AddJobNoteCallback with the row position captured at bind time. bind must run
 * before removeUploadById, which does nothing while no adapter exists.
 */
package app.brinodor.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelor.lulaprovider.R;
import com.pelnelor.lulaprovider.widgets.AppButton;
import com.pelnelor.lulaprovider.widgets.CustomTextView;

import java.util.ArrayList;
import java.util.Objects;

import app.adapters.PhotoRemoveListener;

import app.availability.model.Attachment;
import app.model.TransferTask;
import app.brinodor.listeners.AddJobNoteCallback;
import photos.PhotoListAdapter;
import app.resources.StringResolver;

import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.recyclerview.widget.RecyclerView.RecycledViewPool;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

public final class FailedMediaViewHolder extends ViewHolder {
    public final RecyclerView photosList;
    public final LinearLayout failedMediaContainer;
    public final CustomTextView failedMediaText;
    public final AppButton retryButton;
    public final AppButton removeButton;
    public PhotoListAdapter adapter;
    public FailedMediaViewHolder(final View itemView) {
        super(itemView);
        photosList = itemView.findViewById(R.id.id_photos_list);
        failedMediaContainer = itemView.findViewById(R.id.id_failed_media);
        failedMediaText = itemView.findViewById(R.id.txt_failed_media);
        retryButton = itemView.findViewById(R.id.btn_try_again);
        removeButton = itemView.findViewById(R.id.btn_remove_failed);
        photosList.setLayoutManager(new GridLayoutManager(itemView.getContext(), 5));
        ((SimpleItemAnimator) Objects.requireNonNull(photosList.getItemAnimator())).setSupportsChangeAnimations(false);
        photosList.setRecycledViewPool(new RecycledViewPool());
        // Nested scrolling is off so scroll gestures go to the enclosing list instead of this
        // grid.
        photosList.setNestedScrollingEnabled(false);
        photosList.setItemAnimator(null);
    }

    public final void bind(int position, AddJobNoteCallback addJobNoteCallback, TransferTask photoModal) {
        adapter = new PhotoListAdapter();
        adapter.blurEnabled = true;
        adapter.expanded = photoModal.hidden;
        // maxItems selects the source list: 5 reads itemsLiveData and 9 reads secondaryLiveData.
        // Any other value leaves adapter.photos as the new adapter set it and leaves the banner
        // untouched. requireNonNull throws if the chosen LiveData holds no value yet.
        if (photoModal.maxItems == 5) {
            adapter.photos = Objects.requireNonNull(((ArrayList<Attachment>) photoModal.itemsLiveData.getValue()));
            updateFailedCount(Objects.requireNonNull(((ArrayList<Attachment>) photoModal.itemsLiveData.getValue())));
        } else if (photoModal.maxItems == 9) {
            adapter.photos = Objects.requireNonNull(((ArrayList<Attachment>) photoModal.secondaryLiveData.getValue()));
            updateFailedCount(Objects.requireNonNull(((ArrayList<Attachment>) photoModal.secondaryLiveData.getValue())));
        }
        adapter.showCloseButton = true;
        adapter.collapsible = true;
        adapter.expanded = photoModal.hidden;
        photosList.setAdapter(adapter);

        // Only removeUpload forwards anything; it passes the tapped attachment together with the
        // position and task captured by this bind.
        adapter.chatPhotoRemoveListener = new PhotoRemoveListener() {
            @Override
            public void removeUpload(Attachment photo) {
                addJobNoteCallback.removeUpload(position, photo, photoModal);
            }

            @Override
            public void getSelectedPosition(int pos) {

            }

            @Override
            public void getRepeatPhoto(Attachment photo) {

            }
        };

        // Both buttons pass a null attachment, unlike the per-photo remove above; retry also
        // passes false.
        removeButton.setOnClickListener(view -> addJobNoteCallback.removeUpload(position, null, photoModal));
        retryButton.setOnClickListener(view -> addJobNoteCallback.retryUpload(position, null, photoModal, false));
    }

    /**
     * Removes the first attachment whose key equals uploadId, where the key is attachmentUuid
     * unless that is null or empty, and uuid otherwise. For example, an attachment with an empty
     * attachmentUuid and uuid "a1" matches uploadId "a1".
     */
    public final void removeUploadById(String uploadId) {
        if (adapter != null) {
            // Cached item views are dropped before the list changes, so rows shown afterwards are
            // built fresh rather than taken from the pool.
            photosList.getRecycledViewPool().clear();
            int indexToRemove = -1;
            for (int i = 0; i < adapter.photos.size(); i++) {
                Attachment media = adapter.photos.get(i);
                String mediaKey = !TextUtils.isEmpty(media.attachmentUuid) ? media.attachmentUuid : media.uuid;
                if (Objects.equals(mediaKey, uploadId)) {
                    indexToRemove = i;
                    break;
                }
            }
            // -1 means no match, which leaves the list and adapter unchanged; otherwise
            // notifyItemRemoved updates just that one grid cell.
            if (indexToRemove != -1) {
                adapter.photos.remove(indexToRemove); adapter.notifyItemRemoved(indexToRemove);
            }
        }
    }

    /**
     * Counts attachments whose upload failed. The container is shown only when at least one upload failed. The label
     * text is updated only when at least one upload failed. For example, a count of 3 uses the
     * plural string with {failed_count} replaced by "3".
     */
    public final void updateFailedCount(ArrayList<Attachment> failedUploads){
        // Counts attachments whose mediaTypeCode is 2 or 5; for codes 2, 1 and 5 the count is 2.
        long failedCount = failedUploads.stream().filter(upload -> upload.mediaTypeCode == 2 || upload.mediaTypeCode == 5).count();

        // Hidden first so that a rebind with zero matches hides a banner shown for an earlier
        // task; the label then keeps whatever text it last held.
        failedMediaContainer.setVisibility(View.GONE);

        if(failedCount > 0) {
            failedMediaContainer.setVisibility(View.VISIBLE);

            String failedText;

            // Exactly one match takes the singular string, so a count of 1 uses file_upload_failed
            // with {failed_count} set to "1".
            if(failedCount > 1) {
                failedText = StringResolver.getInstance().getString(R.string.file_uploads_failed);
                failedText = failedText.replace("{failed_count}", String.valueOf(failedCount));
            } else {
                failedText = StringResolver.getInstance().getString(R.string.file_upload_failed);
                failedText = failedText.replace("{failed_count}", String.valueOf(failedCount));
            }

            failedMediaText.setText(failedText);
        }
    }
}
