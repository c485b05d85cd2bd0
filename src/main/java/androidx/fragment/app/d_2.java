package androidx.fragment.app;

import app.availability.model.Attachment;
import app.db.entities.MediaUploadData;
import app.jobdetail.viewholder.ApplianceViewHolder;
import photos.PhotoListAdapter;

/**
 * Main-thread step for one upload of an appliance row (kind 20): the upload's photo goes into the
 * row's appliance photo list when the media type is "appliance_photos" and into its serial photo
 * list otherwise, in place of the photo it matches or at the end, and that list is redrawn.
 */
public final class d_2 implements Runnable {
    public final MediaUploadData data;
    public final String mediaType;
    public final Object holder;
    public final int kind;

    public d_2(MediaUploadData data, String mediaType, Object holder, int kind) {
        this.data = data;
        this.mediaType = mediaType;
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public final void run() {
        ApplianceViewHolder row = (ApplianceViewHolder) this.holder;
        PhotoListAdapter adapter = "appliance_photos".equals(this.mediaType) ? row.applianceAdapter : row.serialPhotoAdapter;
        // A row whose list was never bound has no adapter to update.
        if (adapter == null) {
            return;
        }
        Attachment photo = new Attachment(this.data);
        int index = adapter.photos.indexOf(photo);
        if (index >= 0) {
            adapter.photos.set(index, photo);
        } else {
            adapter.photos.add(photo);
        }
        adapter.notifyDataSetChanged();
    }
}
