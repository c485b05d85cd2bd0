/*
 * Serves the additional-work screen both as an activity-result callback and as a dialog listener,
 * and the kind code picks the result branch. Kind 3 takes picked photos, records how many may
 * still be uploaded under the configured photo limit, queues them in photoUris and starts the
 * upload chain. Kind 4 uploads the single camera photo, and other kinds just redraw adapter rows 4
 * and 2. The dialog callbacks are shared by every kind: confirming resubmits the previous output,
 * while declining or dismissing puts the section back to NOT_STARTED with its previous title.
 */
package app.brinodor.listeners;

import android.content.Intent;

import app.api.QuoteConfig;
import app.availability.model.Section;
import app.media3.DialogListener;
import app.model.StatusHolder;
import com.pelnelor.lulaprovider.activities.brinodor.AdditionalWorkActivity;
import status.JobStatus;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import java.util.ArrayList;

public final class AdditionalWorkListener implements DialogListener, ActivityResultCallback<ActivityResult> {
    public final AdditionalWorkActivity activity;
    public final int kind;

    public AdditionalWorkListener(AdditionalWorkActivity additionalworkactivity, int i) {
        this.kind = i;
        this.activity = additionalworkactivity;
    }

    @Override
    public final void onActivityResult(ActivityResult obj) {
        int i = this.kind;
        AdditionalWorkActivity additionalworkactivity = this.activity;
        switch (i) {
            case 3:
                ActivityResult activityresult = (ActivityResult) obj;
                int i2 = activityresult.getResultCode();
                Intent intent = activityresult.getData();
                // Only a result code of -1 with a photo dialog present is handled; anything else
                // returns without changes.
                if (i2 == -1 && additionalworkactivity.viewModel.photoDialog != null) {
                    // Pending URIs are cleared so an earlier unfinished selection is not uploaded
                    // along with this one.
                    additionalworkactivity.viewModel.photoUris.clear();
                    int size = additionalworkactivity.viewModel.photoDialog.getSelectedUris(intent).size();
                    int photoLimit = QuoteConfig.DEFAULTS.getPhotoLimit("additional_work_media_photos");
                    ArrayList arraylist = additionalworkactivity.viewModel.existingAttachments;
                    // A null attachment list counts as zero existing photos.
                    int size2 = arraylist != null ? arraylist.size() : 0;
                    // With a limit of 10 and 3 existing, picking 9 gives 12 > 10, so maxUploads
                    // becomes 7; picking 4 gives 7, so maxUploads stays 4.
                    if (size + size2 > photoLimit) {
                        additionalworkactivity.viewModel.maxUploads = photoLimit - size2;
                    } else {
                        additionalworkactivity.viewModel.maxUploads = size;
                    }
                    // Every selected URI is queued, not just maxUploads of them;
                    // AdditionalWorkResultObserver ends the chain once existing attachments reach
                    // the limit.
                    additionalworkactivity.viewModel.photoUris.addAll(additionalworkactivity.viewModel.photoDialog.getSelectedUris(intent));
                    // processSelectedPhoto begins with the first queued photo, and each successful
                    // upload removes it and calls this again for the next one.
                    additionalworkactivity.processSelectedPhoto();
                    return;
                }
                return;
            case 4:
                if (((ActivityResult) obj).getResultCode() == -1 && additionalworkactivity.viewModel.photoDialog != null) {
                    // The camera photo bypasses the picker queue: pending URIs are dropped and the
                    // file at getPhotoPath is uploaded directly.
                    additionalworkactivity.viewModel.photoUris.clear();
                    additionalworkactivity.uploadPhoto(additionalworkactivity.getPhotoPath());
                    return;
                }
                return;
            default:
                ActivityResult activityresult2 = (ActivityResult) obj;
                // Rows 4 and 2 are the same positions redrawn after each successful photo upload.
                additionalworkactivity.adapter.notifyItemChanged(4);
                additionalworkactivity.adapter.notifyItemChanged(2);
                return;
        }
    }

    @Override
    public final void onPositiveClick() {
        AdditionalWorkActivity additionalworkactivity = this.activity;
        AdditionalWorkActivity.submitAdditionalWork(additionalworkactivity, additionalworkactivity.viewModel.previousOutput);
    }

    @Override
    public final void onNegativeClick() {
        AdditionalWorkActivity additionalworkactivity = this.activity;
        StatusHolder statusHolder = additionalworkactivity.adapter.getStatusHolder();
        if (statusHolder != null) {
            Section section = statusHolder.section;
            if (section != null) {
                section.meta = JobStatus.NOT_STARTED;
                statusHolder.section.title = additionalworkactivity.viewModel.previousOutput;
            }
        }
        additionalworkactivity.adapter.notifyDataSetChanged();
        additionalworkactivity.updateNextButton();
    }

    @Override
    public final void onCancelled() {
        AdditionalWorkActivity additionalworkactivity = this.activity;
        StatusHolder statusHolder = additionalworkactivity.adapter.getStatusHolder();
        if (statusHolder != null) {
            Section section = statusHolder.section;
            if (section != null) {
                section.meta = JobStatus.NOT_STARTED;
                statusHolder.section.title = additionalworkactivity.viewModel.previousOutput;
            }
        }
        additionalworkactivity.adapter.notifyDataSetChanged();
        additionalworkactivity.updateNextButton();
    }
}
