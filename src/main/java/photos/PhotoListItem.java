package photos;

import app.availability.model.Attachment;

/**
 * One photo of a photo grid, as handed to a PhotoListAdapter.Listener: the id and the image URL
 * of its attachment.
 */
public final class PhotoListItem {
    public final Attachment attachment;

    public PhotoListItem(Attachment attachment) {
        this.attachment = attachment;
    }

    public final long getAttachmentId() {
        return attachment.attachmentId;
    }

    public final String getAttachmentImageUrl() {
        return attachment.attachmentUrl;
    }
}
