/*
 * Groups the actions on the job details list that need the activity. These are a yes/no dialog for
 * clearing photos, retrying or opening attachments, toggling which photo groups are listed, and
 * removing single photos from an appliance. Both appliance removals build a JSON body and share
 * one request path that checks the network, shows progress and reloads the job on success. State
 * is read and changed through the activity's view model and adapter.
 */
package app.jobdetail.handlers;

import android.app.AlertDialog;
import android.os.Message;

import analytics.AnalyticsEvent;
import app.availability.model.ApplianceAttribute;
import app.availability.model.Attachment;
import app.availability.model.InvalidResponse;
import app.availability.model.LocationAppliance;
import app.booking.JobDetailViewModel;
import app.model.JobRequest;
import app.status.StatusChecker;
import api.handlers.JobsApi;

import com.pelnelor.lulaprovider.R;
import com.pelnelor.lulaprovider.activities.jobdetail.JobDetailsActivity;
import com.pelnelor.lulaprovider.core.AppContext;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class JobDetailActions {
    public final JobDetailsActivity activity;

    public JobDetailActions(JobDetailsActivity activity) {
        this.activity = activity;
    }

    /**
     * Builds a platform AlertDialog whose yes/no buttons are wired by JobDetailsDialogShowListener
     * when it is shown; nothing happens while the activity is finishing.
     */
    public void showClearPhotosConfirm(int position, Attachment attachment) {
        int ignored = JobDetailsActivity.DEFAULT_CODE;
        JobDetailsActivity jobDetailsActivity = this.activity;
        if (!jobDetailsActivity.isFinishing()) {
            AlertDialog dialog = new android.app.AlertDialog.Builder(jobDetailsActivity).create();
            dialog.setTitle(jobDetailsActivity.getResources().getString(R.string.app_name));
            dialog.setMessage(jobDetailsActivity.getResources().getString(R.string.add_note_photos_clear_alert));
            // Not cancelable, so back presses and outside taps cannot close it without a choice.
            dialog.setCancelable(false);
            dialog.setButton(-1, jobDetailsActivity.getResources().getString(R.string.yes), new Message());
            dialog.setButton(-2, jobDetailsActivity.getResources().getString(R.string.no), new Message());
            dialog.setOnShowListener(new JobDetailsDialogShowListener(jobDetailsActivity, dialog, attachment, position));
            dialog.show();
        }
    }

    /**
     * A null attachment does nothing. Media types 5 and 2 restart the upload, type 6 opens the
     * item at position, and any other type is ignored.
     */
    public void onRetryClicked(int position, ArrayList arrayList, Attachment attachment) {
        if (attachment != null) {
            int mediaType = attachment.mediaTypeCode;
            JobDetailsActivity jobDetailsActivity = this.activity;
            if (mediaType == 5 || mediaType == 2) {
                AnalyticsEvent analyticsEvent = AnalyticsEvent.AMPLITUDE_LOGIN;
                AppContext.logEvent(null, "RETRY BUTTON CLICKED");
                JobDetailViewModel jobDetailViewModel = jobDetailsActivity.viewModel;
                // The activity is passed to the retry only through a weak reference, so the upload
                // holds no strong reference to it.
                WeakReference weakReference = new WeakReference(jobDetailsActivity);
                jobDetailViewModel.getClass();
                int currentMediaType = attachment.mediaTypeCode;
                if (currentMediaType == 5 || currentMediaType == 2) {
                    String uploadPath = "attachment";
                    // The url field is compared with upload type names: "job_after_photos" or
                    // "job_before_photos" selects the "job-media" path, and any other value
                    // uploads under "attachment".
                    if (attachment.url.equals("job_after_photos") || attachment.url.equals("job_before_photos")) {
                        uploadPath = "job-media";
                    }
                    // The job's updatedAt value, as a decimal string, is the first argument to
                    // retryUpload.
                    jobDetailViewModel.retryUpload(String.valueOf(jobDetailViewModel.job.updatedAt), attachment, uploadPath, weakReference);
                }
            } else if (mediaType == 6 && arrayList != null && !arrayList.isEmpty() && arrayList.size() > position) {
                if (((Attachment) arrayList.get(position)).isPdf()) {
                    jobDetailsActivity.openPdf(((Attachment) arrayList.get(position)).attachmentUrl);
                } else {
                    // Non-PDF items open the photo viewer at this attachment's index in the photo
                    // list built from the same attachments; indexOf gives -1 if that list leaves
                    // it out.
                    jobDetailsActivity.openPhotos(AppContext.photoList(arrayList).indexOf(attachment), AppContext.photoList(arrayList));
                }
            }
        }
    }

    /**
     * Each item type flips one visibility flag in the view model, so 22 flips
     * showProviderBeforePhotos. The items are rebuilt and the whole adapter redrawn for every
     * type, including ones that match no branch.
     */
    public void onToggleFilter(int itemType) {
        JobDetailsActivity jobDetailsActivity = this.activity;
        if (itemType == 21) {
            jobDetailsActivity.viewModel.showPhotos = !jobDetailsActivity.viewModel.showPhotos;
        } else if (itemType == 22) {
            jobDetailsActivity.viewModel.showProviderBeforePhotos = !jobDetailsActivity.viewModel.showProviderBeforePhotos;
        } else if (itemType == 23) {
            jobDetailsActivity.viewModel.showProviderPhotos = !jobDetailsActivity.viewModel.showProviderPhotos;
        } else if (itemType == 27) {
            jobDetailsActivity.viewModel.getClass();
        }
        jobDetailsActivity.viewModel.buildItems();
        jobDetailsActivity.adapter.notifyDataSetChanged();
    }

    /**
     * Deletes one serial photo of an appliance row: the appliance is updated with the photo's id
     * listed as deleted under the attribute with that slug, then the job is loaded again.
     */
    public void onRemoveSerial(Attachment attachment, String slug, JobRequest jobRequest) {
        LocationAppliance appliance = jobRequest.appliance;
        // Rows without an appliance send nothing.
        if (appliance == null) {
            return;
        }
        JSONObject body = new JSONObject();
        try {
            JSONObject attribute = new JSONObject();
            for (ApplianceAttribute each : appliance.attributes) {
                // Only an attribute with a matching slug and a positive id adds its id. If several
                // match, the last one wins, since put replaces the key; with no match the
                // attribute carries only the slug and deleted ids.
                if (slug.equals(each.slug) && each.attributeId > 0) {
                    attribute.put("location_appliance_attribute_id", each.attributeId);
                }
            }
            attribute.put("slug", slug);
            attribute.put("deleted_attachment_ids", new JSONArray().put(attachment.attachmentId));
            body.put("appliance_type", appliance.applianceType);
            body.put("location_appliance_attributes", new JSONArray().put(attribute));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        updateAppliance(appliance, body);
    }

    /**
     * Deletes one photo of an appliance row: the appliance is updated with the photo's id listed as
     * deleted, then the job is loaded again.
     */
    public void onRemoveAppliance(Attachment attachment, LocationAppliance appliance, JobRequest jobRequest) {
        JSONObject body = new JSONObject();
        try {
            // Unlike onRemoveSerial, this body has no attribute list; the deleted attachment id
            // sits at the top level.
            body.put("appliance_type", appliance.applianceType);
            body.put("deleted_attachment_ids", new JSONArray().put(attachment.attachmentId));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        updateAppliance(appliance, body);
    }

    /** Sends the appliance update; success reloads the job, a failure shows the server's message. */
    private void updateAppliance(LocationAppliance appliance, JSONObject body) {
        JobDetailsActivity jobDetailsActivity = this.activity;
        // Without a network the request is dropped and no progress is shown.
        if (!jobDetailsActivity.checkNetwork(true)) {
            return;
        }
        jobDetailsActivity.showProgress();
        // The request uses the job id together with the appliance id, and its LiveData is observed
        // with the activity as lifecycle owner.
        JobsApi.updateLocationAppliance(jobDetailsActivity.viewModel.job.id, body, appliance.applianceId)
                .observe(jobDetailsActivity, result -> {
                    InvalidResponse response = (InvalidResponse) result;
                    if (StatusChecker.isStatus(response.code, 1)) {
                        // Progress is not hidden on success; the job reload follows instead.
                        jobDetailsActivity.fetchJobDetails();
                    } else {
                        jobDetailsActivity.dismissProgress();
                        jobDetailsActivity.showOkDialog(response.detail);
                    }
                });
    }
}
