/*
 * Dispatches clicks from either a photo checkbox row or a delete-attachment dialog, casting the
 * untyped owner, payload and item fields according to mode. Modes 0 and 1 run identical code: they
 * toggle the row's checkbox and report the resulting state for the row position. Any other mode
 * deletes an Attachment. It dismisses the dialog, then either removes media with no server uuid
 * from the local repository and list, or starts a server delete. The LiveData result of that
 * delete is observed by an ImageDeleteObserver bound to the activity.
 */
package app.ui.handlers;

import android.app.AlertDialog;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;

import androidx.lifecycle.MutableLiveData;

import analytics.AnalyticsEvent;
import app.api.ResponseParser;
import app.booking.JobDetailViewModel;
import api.converter.AudioRouteHolder;
import app.db.entities.MediaUploadData;
import app.jobdetail.handlers.ImageDeleteObserver;
import app.jobs3.IntercomRequestCallback;
import app.media4.MediaViewModel;
import app.availability.model.Attachment;
import app.availability.model.Selection;
import app.api2.ApiClient;

import com.pelnelor.lulaprovider.activities.jobdetail.JobDetailsActivity;
import com.pelnelor.lulaprovider.core.AppContext;

import org.json.JSONException;
import org.json.JSONObject;

public final class ImageDeleteClickListener implements View.OnClickListener
{

    /**
     * Selects the onClick branch and, with it, the runtime types expected in owner, payload and
     * item. A mismatch fails with ClassCastException only when the view is clicked, not at
     * construction.
     */
    public final int mode;
    public final Object owner;
    public final Object payload;
    public final Object item;
    /**
     * Row position reported with the checkbox state, and passed to ImageDeleteObserver on both
     * server-delete paths.
     */
    public final int position;

    public ImageDeleteClickListener(Object o, Object o2, Object o3, int i, int kind)
    {
        this.mode = kind;
        this.owner = o;
        this.payload = o2;
        this.item = o3;
        this.position = i;
    }

    @Override
    public final void onClick(View view)
    {
        switch (mode) {
            case 0: {
                CheckboxPhotoViewHolder checkboxPhotoViewHolder = (CheckboxPhotoViewHolder) owner;
                Selection selection = (Selection) payload;
                AudioRouteHolder publisher = (AudioRouteHolder) item;
                int i = position;
                CompoundButton compoundButton = checkboxPhotoViewHolder.getCheckbox();
                // The new state inverts the model's selected flag, not the checkbox's current
                // state. For example, selection.selected true unchecks the box and reports false.
                boolean selected = !selection.selected;
                compoundButton.setChecked(selected);
                // The state is read back from the widget, so the callback reports what the
                // checkbox actually shows.
                boolean checked = compoundButton.isChecked();
                CheckboxPhotoViewHolder.Companion.setPhotoChecked(publisher, i, checked);
                break;
            }
            case 1: {
                CheckboxPhotoViewHolder checkboxPhotoViewHolder = (CheckboxPhotoViewHolder) owner;
                Selection selection = (Selection) payload;
                AudioRouteHolder publisher = (AudioRouteHolder) item;
                int i = position;
                CompoundButton compoundButton = checkboxPhotoViewHolder.getCheckbox();
                boolean selected = !selection.selected;
                compoundButton.setChecked(selected);
                boolean checked = compoundButton.isChecked();
                CheckboxPhotoViewHolder.Companion.setPhotoChecked(publisher, i, checked);
                break;
            }
            default: {
                JobDetailsActivity jobDetailsActivity = (JobDetailsActivity) owner;
                Dialog alertDialog = (AlertDialog) payload;
                Attachment attachment = (Attachment) item;
                int i = JobDetailsActivity.DEFAULT_CODE;
                // The dialog is dismissed first, so it closes on every path, including when no
                // local record is found.
                alertDialog.dismiss();
                String attachmentUuid = attachment.attachmentUuid;
                if (TextUtils.isEmpty(attachmentUuid)) {
                    // Media without a server id only exists locally
                    MediaViewModel mediaViewModel = jobDetailsActivity.viewModel;
                    MediaUploadData mediaUploadData = mediaViewModel.mediaRepository.findByUuid(attachment.uuid);
                    // If no local record matches attachment.uuid, the click ends here with nothing
                    // removed.
                    if (mediaUploadData != null) {
                        // Upload status is handled before the record is deleted. The item is then
                        // removed from the list matching its upload type, and any other type falls
                        // back to a plain adapter removal.
                        jobDetailsActivity.viewModel.handleUploadStatus(mediaUploadData);
                        jobDetailsActivity.viewModel.deleteMedia(mediaUploadData);
                        if (mediaUploadData.mediaUploadType.equals("job_after_photos")) {
                            jobDetailsActivity.removeMediaItem(mediaUploadData, 26);
                        }
                        else if (mediaUploadData.mediaUploadType.equals("job_before_photos")) {
                            jobDetailsActivity.removeMediaItem(mediaUploadData, 25);
                        }
                        else {
                            jobDetailsActivity.removeMediaFromAdapter(mediaUploadData);
                        }
                    }
                }

                else {
                    int i2 = position;
                    // Progress is shown before either kind of server request starts.
                    jobDetailsActivity.showProgress();
                    String urlPath = attachment.url;
                    // Because && binds tighter than ||, this reads as empty url OR (neither job
                    // photo type). An empty url therefore goes to the generic deleteAttachment
                    // call, while "job_before_photos" or "job_after_photos" builds the job-media
                    // DELETE request below.
                    if (TextUtils.isEmpty(urlPath)
                            || !attachment.url.equals("job_before_photos")
                            && !attachment.url.equals("job_after_photos")) {
                        AnalyticsEvent analyticsEvent = AnalyticsEvent.AMPLITUDE_LOGIN;
                        AppContext.logEvent(null, "IMAGE DELETE STARTED");
                        int i6 = position;
                        // The returned LiveData is observed with observer mode 1. i6 holds the
                        // same position value as i2.
                        IntercomRequestCallback.deleteAttachment(attachment.attachmentUuid)
                                .observe(jobDetailsActivity, new ImageDeleteObserver(jobDetailsActivity, i6, attachment, 1));
                    }

                    else {
                        AnalyticsEvent analyticsEvent = AnalyticsEvent.AMPLITUDE_LOGIN;
                        AppContext.logEvent(null, "IMAGE DELETE STARTED");
                        JobDetailViewModel jobDetailViewModel = jobDetailsActivity.viewModel;
                        // The request body names the media by job_media_uuid when a uuid is
                        // present, and otherwise by the numeric attachmentId.
                        JSONObject jSONObject = new JSONObject();
                        try {
                            if (attachment.url.equals("job_before_photos") || attachment.url.equals("job_after_photos")) {
                                if (!TextUtils.isEmpty(attachment.attachmentUuid)) {
                                    jSONObject.put("job_media_uuid", attachment.attachmentUuid);
                                }
                                else {
                                    jSONObject.put("job_media_id", attachment.attachmentId);
                                }

                            }
                            else {
                                String attachmentUuid2 = attachment.attachmentUuid;
                                jSONObject.put("attachment_uuid", attachmentUuid2);
                            }

                        }
                        catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // This call only dereferences the view model, so a null view model throws
                        // NullPointerException here.
                        jobDetailViewModel.getClass();
                        // A fresh LiveData is built for each click. ResponseParser is constructed
                        // around it, and the same instance is observed below with observer mode 0.
                        MutableLiveData liveData = new MutableLiveData();
                        ApiClient apiClient = new ApiClient("https://api.provider.example/pros-api/v1/jobs/image/delete", "DELETE");
                        ResponseParser responseParser = new ResponseParser(18, liveData);
                        apiClient.sendAsync(jSONObject, responseParser);
                        liveData.observe(jobDetailsActivity, new ImageDeleteObserver(jobDetailsActivity, i2, attachment, 0));
                    }
                }
            }
        }
    }
}
