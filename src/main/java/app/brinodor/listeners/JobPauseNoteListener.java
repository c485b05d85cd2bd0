/*
 * Reacts to user actions and activity results on the pause-job screen by writing into the view
 * model's pauseNote and refreshing the activity's buttons. Toggling the return option stores the
 * answer in one of three flags, chosen by the pause reason slug, and clears every scheduled date
 * and slot. Upload requests record the attachment type, check a per-type photo limit, and then
 * either show a limit alert or request a photo. A returning activity result refreshes the
 * attachment list and buttons whatever its result code.
 */
package app.brinodor.listeners;

import com.pelnelor.lulaprovider.R;
import com.pelnelor.lulaprovider.activities.brinodor.JobPauseActivity;
import com.pelnelor.lulaprovider.core.AppContext;

import analytics.AnalyticsEvent;
import app.api.QuoteConfig;
import app.model.JobStatusNote;
import app.resources.StringResolver;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

public final class JobPauseNoteListener implements ActivityResultCallback<ActivityResult> {
    public final JobPauseActivity activity;

    public JobPauseNoteListener(JobPauseActivity jobPauseActivity) {
        this.activity = jobPauseActivity;
    }

    public void onReturnToggled(boolean z) {
        JobPauseActivity jobPauseActivity = this.activity;
        // pauseNote.extras and its slug must be set before a toggle, since both are dereferenced
        // here.
        if (jobPauseActivity.viewModel.pauseNote.extras.slug.equals("resident-not-home")) {
            jobPauseActivity.viewModel.pauseNote.tenantArrangedWhenNotHome = z;
        } else if (jobPauseActivity.viewModel.pauseNote.extras.slug.equals("lockbox-access-issue")) {
            jobPauseActivity.viewModel.pauseNote.lockboxFixed = z;
        } else {
            jobPauseActivity.viewModel.pauseNote.willArrangeWithTenant = z;
        }
        // Clearing all six date and slot fields makes the user pick again after changing the
        // answer, and the submit button is then evaluated on that cleared state.
        JobStatusNote jobStatusNote = jobPauseActivity.viewModel.pauseNote;
        jobStatusNote.actionStartDate = null;
        jobStatusNote.actionSlot = null;
        jobStatusNote.arrivalStartDate = null;
        jobStatusNote.partArrivalSlot = null;
        jobStatusNote.finishStartDate = null;
        jobStatusNote.finishSlot = null;
        jobPauseActivity.updateSubmitButton();
    }

    public void onUploadRequested(String str) {
        AnalyticsEvent event = AnalyticsEvent.AMPLITUDE_LOGIN;
        AppContext.logEvent(null, "PAUSE JOB UPLOAD CLICKED");
        JobPauseActivity jobPauseActivity = this.activity;
        jobPauseActivity.viewModel.attachmentType = str;
        jobPauseActivity.hideKeyboard();
        // Only "property-picture" is checked against the property-picture limit; any other type,
        // including null, counts against the current-state limit.
        if ("property-picture".equals(jobPauseActivity.viewModel.attachmentType)) {
            if (JobPauseActivity.isAttachmentLimitReached(jobPauseActivity, "pause_note_property_picture_attachment")) {
                // The alert is a format string filled with the configured limit for the same key
                // that was exceeded.
                jobPauseActivity.showErrorDialog(String.format(StringResolver.getInstance().getString(R.string.add_quote_photos_limit_alert), QuoteConfig.DEFAULTS.getPhotoLimit("pause_note_property_picture_attachment")), false);
                return;
            } else {
                JobPauseActivity.requestPhoto(jobPauseActivity);
                return;
            }
        }
        if (JobPauseActivity.isAttachmentLimitReached(jobPauseActivity, "pause_note_current_state_attachment")) {
            jobPauseActivity.showErrorDialog(String.format(StringResolver.getInstance().getString(R.string.add_quote_photos_limit_alert), QuoteConfig.DEFAULTS.getPhotoLimit("pause_note_current_state_attachment")), false);
        } else {
            JobPauseActivity.requestPhoto(jobPauseActivity);
        }
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        // The result's contents are ignored; only the list and button state are refreshed.
        JobPauseActivity jobPauseActivity = this.activity;
        jobPauseActivity.adapter.notifyDataSetChanged();
        jobPauseActivity.updateButtonState();
        jobPauseActivity.hideKeyboard();
    }
}
