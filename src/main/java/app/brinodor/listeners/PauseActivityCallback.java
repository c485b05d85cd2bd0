/*
 * Handles results coming back to the pause screen. As an activity-result callback in mode 1, it
 * takes URIs picked through the app dialog, caps them by a per-attachment-type photo limit and
 * uploads them. In any other mode it takes a camera capture, tags it with location and capture
 * time, and uploads the photo file. As a success listener it stores a received location on the
 * activity's lastLocation.
 */
package app.brinodor.listeners;

import android.content.Intent;
import android.location.Location;
import android.net.Uri;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.google.android.gms.tasks.OnSuccessListener;

import app.api.QuoteConfig;
import app.util7.DateFormatter;
import app.model.Extras;
import app.model.JobStatusNote;
import app.availability.model.Job;
import app.appliance.JobPauseState;

import com.pelnelor.lulaprovider.activities.brinodor.JobPauseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;

public final class PauseActivityCallback implements OnSuccessListener, ActivityResultCallback<ActivityResult> {
    public final int mode;
    public final JobPauseActivity activity;

    public PauseActivityCallback(JobPauseActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onActivityResult(ActivityResult o) {
        int mode = this.mode;
        JobPauseActivity activity = this.activity;
        ActivityResult result = o;
        switch (mode) {
            case 1:
                if (result != null) {
                    // -1 is Activity.RESULT_OK; a cancelled pick or a missing app dialog does
                    // nothing.
                    if (activity.getAppDialog() != null && result.getResultCode() == -1) {
                        activity.hideKeyboard();
                        activity.viewModel.selectedUris.clear();
                        ArrayList listOf = new ArrayList<>();
                        Intent intent = result.getData();
                        listOf.addAll(activity.getAppDialog().getSelectedUris(intent));
                        // The limit comes from QuoteConfig.DEFAULTS for paused-state and property
                        // pictures and is 8 for any other attachment type.
                        String type = activity.viewModel.attachmentType;
                        int limit;
                        if (!type.equals("paused-state-picture")) {
                            if (!type.equals("property-picture")) {
                                limit = 8;
                            } else {
                                limit = QuoteConfig.DEFAULTS.getPhotoLimit("pause_note_property_picture_attachment");
                            }
                        } else {
                            limit = QuoteConfig.DEFAULTS.getPhotoLimit("pause_note_current_state_attachment");
                        }
                        int size = listOf.size();
                        int attachedCount = activity.viewModel.pauseNote.attachments.size();
                        // uploadCount is how many picked URIs still fit. With a limit of 8, 5
                        // attachments and 4 picked, it is 8 - 5 = 3, and only the first three URIs
                        // are queued. If the attachments already reach the limit, the count is
                        // zero or below and nothing is queued.
                        if (size + attachedCount > limit) {
                            activity.viewModel.uploadCount = limit - attachedCount;
                        } else {
                            activity.viewModel.uploadCount = size;
                        }
                        for (int index = 0; index < listOf.size(); index++) {
                            JobPauseState state = activity.viewModel;
                            if (index < state.uploadCount) {
                                state.selectedUris.add((Uri) listOf.get(index));
                            }
                        }
                        activity.uploadSelectedFile();
                    }
                }
                return;
            default: {
                if (result != null) {
                    int resultCode = result.getResultCode();
                    if (resultCode == -1) {
                        activity.hideKeyboard();
                        if (resultCode == -1) {
                            // A capture replaces the selection with one photo. The previous
                            // location and capture time are reset so an earlier value does not
                            // carry over to this photo.
                            activity.viewModel.selectedUris.clear();
                            JobPauseState state = activity.viewModel;
                            state.uploadCount = 1;
                            state.imageLocation = "";
                            state.captureTime = "";
                            JobStatusNote statusNote = state.pauseNote;
                            if (statusNote != null) {
                                Extras extras = statusNote.extras;
                                if (extras != null) {
                                    String slug = extras.slug;
                                    // Only pause notes whose slug is resident-not-home ask the
                                    // activity for the last known location.
                                    if (slug != null && !slug.isEmpty() && activity.viewModel.pauseNote.extras.slug.equals("resident-not-home")) {
                                        activity.requestLastLocation();
                                    }
                                }
                            }
                            File file = new File(activity.getPhotoPath());
                            // imageLocation is set only from a non-empty location string;
                            // otherwise it stays empty.
                            if (activity.currentLocationString() != null && !activity.currentLocationString().isEmpty()) {
                                activity.viewModel.imageLocation = activity.currentLocationString();
                            }
                            Job job = activity.job;
                            if (job != null) {
                                String tag = job.timezone;
                                // The capture time is the current time in the job's timezone,
                                // formatted as hour:minute am/pm, month/day/year. Without a job or
                                // a timezone it stays empty.
                                if (tag != null && !tag.isEmpty()) {
                                    activity.viewModel.captureTime = DateFormatter.formatDate(new Date(), "hh:mm a, MM/dd/yyyy", activity.job.timezone);
                                }
                            }
                            // The photo at getPhotoPath is queued as a file URI and uploaded
                            // through the same uploadSelectedFile path as picked images.
                            activity.viewModel.selectedUris.add(Uri.fromFile(file));
                            activity.uploadSelectedFile();
                        }
                    }
                }
                return;
            }
        }
    }

    @Override
    public void onSuccess(Object location) {
        // Overwrites any location stored earlier on the activity.
        activity.lastLocation = (Location) location;
    }
}
