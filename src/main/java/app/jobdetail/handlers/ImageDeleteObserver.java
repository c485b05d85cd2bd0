/*
 * Handles the result of a photo delete request on the job details screen, with two variants chosen
 * by mode. In both, code 1 is success: the adapter row at the mapped position is refreshed, the
 * stored upload with the photo's uuid goes to the view model's status and delete calls, and the
 * item is taken off the screen. On failure, a non-empty server detail is shown in an error dialog.
 * Both paths log an analytics event and end by hiding progress.
 */
package app.jobdetail.handlers;

import android.text.TextUtils;

import androidx.lifecycle.Observer;

import analytics.AnalyticsEvent;
import app.availability.model.Attachment;
import app.availability.model.InvalidResponse;
import app.db.entities.MediaUploadData;
import app.media4.MediaViewModel;
import app.status.StatusChecker;

import com.pelnelor.lulaprovider.activities.jobdetail.JobDetailsActivity;
import com.pelnelor.lulaprovider.core.AppContext;

import java.util.Objects;

public final class ImageDeleteObserver implements Observer {
    public final int mode;
    public final JobDetailsActivity activity;
    public final int position;
    public final Attachment photo;

    public ImageDeleteObserver(JobDetailsActivity jobDetailsActivity, int position, Attachment attachment, int mode) {
        this.mode = mode;
        this.activity = jobDetailsActivity;
        this.position = position;
        this.photo = attachment;
    }

    @Override
    public final void onChanged(Object obj) {
        int mode = this.mode;
        Attachment attachment = this.photo;
        int position = this.position;
        JobDetailsActivity jobDetailsActivity = this.activity;
        switch (mode) {
            case 0:
                InvalidResponse response = (InvalidResponse) obj;
                // Mode 0 compares the raw code with 1 directly instead of going through
                // StatusChecker.isStatus.
                if (response.code == 1) {
                    AnalyticsEvent event = AnalyticsEvent.AMPLITUDE_LOGIN;
                    AppContext.logEvent(null, "IMAGE DELETE SUCCESS");
                    // The stored position is passed through StatusChecker.ordinal before it is
                    // used as an adapter index.
                    jobDetailsActivity.adapter.notifyItemChanged(StatusChecker.ordinal(position));
                    MediaViewModel mediaViewModel = jobDetailsActivity.viewModel;
                    String uuid = attachment.uuid;
                    // The local upload is looked up by the attachment's uuid; when none is stored,
                    // only the row refresh happens.
                    MediaUploadData upload = mediaViewModel.mediaRepository.findByUuid(uuid);
                    if (upload != null) {
                        jobDetailsActivity.viewModel.handleUploadStatus(upload);
                        jobDetailsActivity.viewModel.deleteMedia(upload);
                        // After photos are removed with code 26 and before photos with 25; uploads
                        // of any other type are deleted but not removed from the screen by this
                        // call.
                        if (Objects.equals(upload.mediaUploadType, "job_after_photos")) {
                            jobDetailsActivity.removeMediaItem(upload, 26);
                        } else if (Objects.equals(upload.mediaUploadType, "job_before_photos")) {
                            jobDetailsActivity.removeMediaItem(upload, 25);
                        }
                    }
                } else {
                    AnalyticsEvent event2 = AnalyticsEvent.AMPLITUDE_LOGIN;
                    AppContext.logEvent(null, "IMAGE DELETE FAILED");
                    // TextUtils.isEmpty is true for null as well as "", so a missing detail shows
                    // no dialog, yet the failure is still logged and progress still hidden.
                    if (!TextUtils.isEmpty(response.detail)) {
                        jobDetailsActivity.showErrorDialog(response.detail, false);
                    }
                    AppContext.logEvent(null, "IMAGE DELETE FAILED");
                }
                jobDetailsActivity.dismissProgress();
                return;
            default:
                // Modes other than 0 use the same success test but remove the upload through
                // removeMediaFromAdapter, whatever its type.
                InvalidResponse deleteResponse = (InvalidResponse) obj;
                if (deleteResponse.code == 1) {
                    AnalyticsEvent event3 = AnalyticsEvent.AMPLITUDE_LOGIN;
                    AppContext.logEvent(null, "IMAGE DELETE SUCCESS");
                    jobDetailsActivity.adapter.notifyItemChanged(StatusChecker.ordinal(position));
                    MediaViewModel mediaViewModel2 = jobDetailsActivity.viewModel;
                    String photoUuid = attachment.uuid;
                    MediaUploadData deletedUpload = mediaViewModel2.mediaRepository.findByUuid(photoUuid);
                    if (deletedUpload != null) {
                        jobDetailsActivity.viewModel.handleUploadStatus(deletedUpload);
                        jobDetailsActivity.viewModel.deleteMedia(deletedUpload);
                        jobDetailsActivity.removeMediaFromAdapter(deletedUpload);
                    }
                } else {
                    // An empty or null detail skips the dialog only; the failure event is logged
                    // either way.
                    if (!TextUtils.isEmpty(deleteResponse.detail)) {
                        jobDetailsActivity.showErrorDialog(deleteResponse.detail, false);
                    }
                    AnalyticsEvent event4 = AnalyticsEvent.AMPLITUDE_LOGIN;
                    AppContext.logEvent(null, "IMAGE DELETE FAILED");
                }
                // Progress is hidden on both the success and failure paths.
                jobDetailsActivity.dismissProgress();
                return;
        }
    }
}
