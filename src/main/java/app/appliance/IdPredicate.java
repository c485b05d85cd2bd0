package app.appliance;

import android.text.TextUtils;

import app.availability.model.Attachment;
import app.db.entities.MediaUploadData;

import java.util.function.Predicate;

/**
 * One predicate class for the media lists; kind selects the test. Kinds 0, 1, 2, 3, 5 and 13 take
 * an Attachment, kinds 4, 6, 11 and 12 a MediaUploadData, and any other item type throws
 * ClassCastException.
 */
public final class IdPredicate implements Predicate<Object> {
    public final int kind;

    public IdPredicate(int kind) {
        this.kind = kind;
    }

    /**
     * Upload codes 2 and 5 mark a failed upload, the ones that can be retried.
     */
    private static boolean isFailed(int code) {
        return code == 2 || code == 5;
    }

    @Override
    public final boolean test(Object item) {
        switch (this.kind) {
            case 2:
                // Counts the failed uploads.
                return isFailed(((Attachment) item).mediaTypeCode);
            case 3:
                return "provider-before-job-media".equals(((Attachment) item).fileExtension);
            case 4:
                return "job_before_photos".equals(((MediaUploadData) item).mediaUploadType);
            case 5:
                return "provider-job-media".equals(((Attachment) item).fileExtension);
            case 6:
                return "job_after_photos".equals(((MediaUploadData) item).mediaUploadType);
            case 11:
                // Not yet known to the server: no stored media id.
                return TextUtils.isEmpty(((MediaUploadData) item).getStoredMediaID());
            case 12:
                return !TextUtils.isEmpty(((MediaUploadData) item).getStoredMediaID());
            default:
                // Kinds 0, 1 and 13: a photo whose upload has not failed.
                return !isFailed(((Attachment) item).mediaTypeCode);
        }
    }
}
