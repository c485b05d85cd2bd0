/*
 * Connects the job-progress photos to the full-screen pager. Tapping a photo publishes the job's
 * attachments to QuoteConfig.DEFAULTS.pagerPhotos. It then launches PhotosPagerActivity at that
 * index through the activity's launcher. An activity result only flags the screen to refresh on
 * resume, and the more and remove callbacks do nothing.
 */
package app.brinodor.listeners;

import android.content.Intent;

import app.api.QuoteConfig;
import app.model.JobStatusNote;
import photos.PhotoListener;
import com.pelnelor.lulaprovider.activities.brinodor.JobProgressActivity;
import com.pelnelor.lulaprovider.activities.photo.PhotosPagerActivity;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import java.util.ArrayList;

public final class JobProgressPhotoListener implements ActivityResultCallback<ActivityResult>, PhotoListener {
    public final JobProgressActivity activity;

    @Override
    public final void onMoreClicked() {
    }

    @Override
    public final void onPhotoRemoved(int i) {
    }

    public JobProgressPhotoListener(JobProgressActivity jobprogressactivity) {
        this.activity = jobprogressactivity;
    }

    @Override
    public final void onActivityResult(ActivityResult obj) {
        ActivityResult activityresult = (ActivityResult) obj;
        // The result code and data are ignored, so every return sets refreshOnResume.
        this.activity.viewModel.refreshOnResume = true;
    }

    @Override
    public final void onPhotoSelected(int i) {
        JobProgressActivity jobprogressactivity = this.activity;
        JobStatusNote jobstatusnote = jobprogressactivity.job.location;
        if (jobstatusnote != null) {
            ArrayList arraylist = jobstatusnote.attachments;
            // Missing or empty attachments leave pagerPhotos holding whatever was set before.
            if (arraylist != null && !arraylist.isEmpty()) {
                QuoteConfig.DEFAULTS.pagerPhotos = jobprogressactivity.job.location.attachments;
            }
        }
        Intent intent = new Intent(jobprogressactivity, PhotosPagerActivity.class);
        intent.putExtra("intent_selected_image", i);
        intent.putExtra("intent_image_quote", 248);
        // The pager is opened through activityLauncher rather than startActivity.
        jobprogressactivity.activityLauncher.launch(intent);
    }
}
