package app.jobdetail.viewholder;

import java.util.ArrayList;

import app.availability.model.Attachment;
import app.jobdetail.handlers.JobDetailActions;
import app.model.JobRequest;
import app.model.Note;
import photos.PhotoListener;

/**
 * Taps in the photo grid of a service request note: a photo opens (or retries its upload), the
 * "more" cell opens all the note's photos, and removing a photo asks first.
 */
public final class PhotoClickHandler implements PhotoListener {
    public final JobDetailActions presenter;
    public final Note note;
    public final JobRequest jobRequest;

    public PhotoClickHandler(JobDetailActions presenter, Note note, JobRequest jobRequest) {
        this.presenter = presenter;
        this.note = note;
        this.jobRequest = jobRequest;
    }

    @Override
    public void onPhotoSelected(int position) {
        ArrayList photos = note.items;
        if (presenter != null && position >= 0 && position < photos.size()) {
            presenter.onRetryClicked(position, photos, (Attachment) photos.get(position));
        }
    }

    @Override
    public void onMoreClicked() {
        ArrayList photos = note.items;
        if (presenter != null && !photos.isEmpty()) {
            presenter.activity.openPhotos(0, photos);
        }
    }

    @Override
    public void onPhotoRemoved(int position) {
        ArrayList photos = note.items;
        if (presenter != null && position >= 0 && position < photos.size()) {
            presenter.showClearPhotosConfirm(position, (Attachment) photos.get(position));
        }
    }
}
