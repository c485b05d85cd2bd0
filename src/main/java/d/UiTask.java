package d;

import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnelor.lulaprovider.activities.brinodor.AddJobNoteActivity;
import com.pelnelor.lulaprovider.activities.jobdetail.JobDetailsActivity;
import com.pelnelor.lulaprovider.activities.quote.AddTaskActivity;
import com.pelnelor.lulaprovider.activities.quote.QuoteReviewActivity;

import java.util.ArrayList;
import java.util.Objects;

import app.availability.model.Attachment;
import app.db.entities.MediaUploadData;
import app.quote.ui.QuoteReviewHolder;
import app.quote.ui.UploadPhotosHolder;
import photos.PhotoListAdapter;

/**
 * Redraws one photo of a list row on the UI thread once its upload state changed. row is the
 * adapter position of the row that holds the photo grid. Kinds 7 (an attachment) and 8 (a media
 * upload) act on the add-task screen, kinds 9 (a media upload) and 10 (an attachment) on the quote
 * review screen. Kinds 2 (a media upload) and 3 (an attachment) act on the add-note screen the same
 * way; kind 5 (a media upload) redraws the row of the job details screen.
 */
public final class UiTask implements Runnable {
    public final int row;
    public final int kind;
    public final Object host;
    public final Object item;

    public UiTask(int row, int kind, Object host, Object item) {
        this.row = row;
        this.kind = kind;
        this.host = host;
        this.item = item;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 2:
            case 3: {
                AddJobNoteActivity activity = (AddJobNoteActivity) this.host;
                RecyclerView.ViewHolder holder = activity.recyclerView.findViewHolderForAdapterPosition(this.row);
                if (holder instanceof UploadPhotosHolder && ((UploadPhotosHolder) holder).adapter != null) {
                    refreshPhoto(((UploadPhotosHolder) holder).adapter);
                } else {
                    activity.adapter.notifyItemChanged(this.row);
                }
                return;
            }
            case 5: {
                // The details rows bind their photo grids themselves, so the whole row is redrawn.
                JobDetailsActivity activity = (JobDetailsActivity) this.host;
                activity.adapter.notifyItemChanged(this.row);
                return;
            }
            case 7:
            case 8: {
                AddTaskActivity activity = (AddTaskActivity) this.host;
                RecyclerView.ViewHolder holder = activity.recyclerView.findViewHolderForAdapterPosition(this.row);
                if (holder instanceof UploadPhotosHolder && ((UploadPhotosHolder) holder).adapter != null) {
                    refreshPhoto(((UploadPhotosHolder) holder).adapter);
                } else {
                    // The row is not on screen: redraw it whole when it is bound next.
                    activity.adapter.notifyItemChanged(this.row);
                }
                return;
            }
            default: {
                QuoteReviewActivity activity = (QuoteReviewActivity) this.host;
                RecyclerView.ViewHolder holder = activity.quoteRecyclerView.findViewHolderForAdapterPosition(this.row);
                if (holder instanceof QuoteReviewHolder && ((QuoteReviewHolder) holder).presenter != null) {
                    refreshPhoto(((QuoteReviewHolder) holder).presenter);
                } else {
                    activity.adapter.notifyItemChanged(this.row);
                }
            }
        }
    }

    /** Redraws the grid cell of the photo that item stands for; every cell when none matches. */
    private void refreshPhoto(PhotoListAdapter adapter) {
        String uuid;
        if (this.item instanceof MediaUploadData) {
            uuid = ((MediaUploadData) this.item).mediaUUID;
        } else {
            Attachment attachment = (Attachment) this.item;
            uuid = !TextUtils.isEmpty(attachment.attachmentUuid) ? attachment.attachmentUuid : attachment.uuid;
        }
        ArrayList<Attachment> photos = adapter.photos;
        if (photos != null && uuid != null) {
            for (int i = 0; i < photos.size(); i++) {
                Attachment photo = photos.get(i);
                // The attachment uuid wins when present, as when the photo was listed.
                String photoUuid = !TextUtils.isEmpty(photo.attachmentUuid) ? photo.attachmentUuid : photo.uuid;
                if (Objects.equals(photoUuid, uuid)) {
                    adapter.notifyItemChanged(i);
                    return;
                }
            }
        }
        adapter.notifyDataSetChanged();
    }
}
