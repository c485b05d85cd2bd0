package app.adapters;

import app.availability.model.Attachment;

/**
 * Callbacks from a photo grid row: remove an upload, a selected position, and a photo picked
 * again.
 */
public interface PhotoRemoveListener {
    void removeUpload(Attachment photo);

    void getSelectedPosition(int position);

    void getRepeatPhoto(Attachment photo);
}
