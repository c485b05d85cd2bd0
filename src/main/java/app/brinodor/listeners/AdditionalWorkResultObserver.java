/*
 * Reacts to API results delivered through LiveData on the additional-work screen. Each value is
 * cast to InvalidResponse, and success is tested by StatusChecker.matches(code, 1). Kind 0 handles
 * one photo upload: it appends the new attachment, drops the uploaded URI from the head of
 * photoUris and starts the next upload until the queue empties or the limit is hit. Kind 1 handles
 * the note submission: it dismisses progress and shows either a popup or the error detail. Other
 * kinds take a suggested output from the payload and write it to the section, or offer a retry
 * dialog on failure.
 */
package app.brinodor.listeners;

import android.content.res.Resources;

import app.api.QuoteConfig;
import viewmodel.AdditionalWorkViewModel;
import app.availability.model.Attachment;
import app.availability.model.InvalidResponse;
import app.availability.model.Section;
import app.media3.AppPopupWindow;
import app.model.StatusHolder;
import com.pelnelor.lulaprovider.R;
import com.pelnelor.lulaprovider.activities.brinodor.AdditionalWorkActivity;
import status.JobStatus;
import app.resources.StringResolver;
import org.json.JSONObject;
import app.status.StatusChecker;

public final class AdditionalWorkResultObserver implements androidx.lifecycle.Observer {
    public final AdditionalWorkActivity activity;
    public final int kind;

    public AdditionalWorkResultObserver(AdditionalWorkActivity additionalworkactivity, int i) {
        this.kind = i;
        this.activity = additionalworkactivity;
    }

    @Override
    public final void onChanged(Object obj) {
        int i = 1;
        int i2 = this.kind;
        AdditionalWorkActivity additionalworkactivity = this.activity;
        InvalidResponse invalidResponse = (InvalidResponse) obj;
        switch (i2) {
            case 0:
                int i3 = AdditionalWorkActivity.DEFAULT_CODE;
                if (StatusChecker.matches(invalidResponse.code, 1)) {
                    Object obj2 = invalidResponse.payload;
                    if (obj2 != null) {
                        // On success the payload must be an Attachment; a null payload leaves
                        // everything unchanged.
                        Attachment attachment = (Attachment) obj2;
                        additionalworkactivity.viewModel.existingAttachments.add(attachment);
                        if (!additionalworkactivity.viewModel.photoUris.isEmpty()) {
                            // The head of the queue is the photo just uploaded, so removing index
                            // 0 keeps the queue in selection order with only unsent photos.
                            additionalworkactivity.viewModel.photoUris.remove(0);
                        }
                        // The next upload starts only while photos are pending and the count is below
                        // the photo limit; otherwise the chain ends and the progress is dismissed.
                        if (!additionalworkactivity.viewModel.photoUris.isEmpty() && additionalworkactivity.viewModel.existingAttachments.size() < QuoteConfig.DEFAULTS.getPhotoLimit("additional_work_media_photos")) {
                            additionalworkactivity.processSelectedPhoto();
                            // The progress dialog is shown again once the next upload starts, with
                            // the text from uploadMessage.
                            additionalworkactivity.showProgressDialog(additionalworkactivity.uploadMessage());
                        } else {
                            additionalworkactivity.dismissProgress();
                        }
                        AdditionalWorkViewModel additionalworkstate = additionalworkactivity.viewModel;
                        // The section's rows now refer to the same list object as
                        // existingAttachments, so later appends show up there too.
                        additionalworkstate.section.rows = additionalworkstate.existingAttachments;
                        additionalworkactivity.adapter.notifyItemChanged(4);
                        additionalworkactivity.adapter.notifyItemChanged(2);
                        return;
                    }
                    return;
                }
                // On failure the chain stops: progress is dismissed, and the dialog joins the
                // server detail, a newline and a message formatted with the count already
                // uploaded, such as 3 when three attachments exist.
                additionalworkactivity.dismissProgress();
                Object[] objArr = new Object[1];
                int size = additionalworkactivity.viewModel.existingAttachments.size();
                StringBuilder append = new StringBuilder().append(invalidResponse.detail).append("\n");
                Resources resources = additionalworkactivity.getResources();
                objArr[0] = Integer.valueOf(size);
                additionalworkactivity.showErrorDialog(append.append(resources.getString(R.string.image_uploaded_error_message, objArr)).toString(), false);
                return;
            case 1:
                int i4 = AdditionalWorkActivity.DEFAULT_CODE;
                // Progress is dismissed for both outcomes, ending the progress shown when the note
                // was sent.
                additionalworkactivity.dismissProgress();
                if (StatusChecker.matches(invalidResponse.code, 1)) {
                    // The popup is skipped when the activity is finishing; its list adapter is
                    // AdditionalWorkListener kind 2.
                    if (!additionalworkactivity.isFinishing()) {
                        AppPopupWindow popupwindow = new AppPopupWindow(additionalworkactivity, 5);
                        AdditionalWorkListener additionalworklistener = new AdditionalWorkListener(additionalworkactivity, 2);
                        popupwindow.listAdapter = additionalworklistener;
                        popupwindow.showAtLocation(popupwindow.contentView, 17, 0, 0);
                        return;
                    }
                    return;
                }
                additionalworkactivity.showErrorDialog(invalidResponse.detail, false);
                return;
            default:
                int i5 = AdditionalWorkActivity.DEFAULT_CODE;
                if (StatusChecker.matches(invalidResponse.code, 1)) {
                    // On success the payload is taken to be a JSONObject.
                    JSONObject jSONObject = (JSONObject) invalidResponse.payload;
                    // A missing suggested_output key leaves the string empty, so it is handled
                    // like an empty suggestion.
                    String str = "";
                    if (jSONObject.has("suggested_output")) {
                        str = jSONObject.optString("suggested_output");
                    }
                    StatusHolder statusHolder = additionalworkactivity.adapter.getStatusHolder();
                    if (statusHolder != null) {
                        Section section = statusHolder.section;
                        if (section != null) {
                            // A non-empty suggestion becomes the section title with status
                            // SUCCESS; an empty one sets NOT_STARTED and shows an alert, leaving
                            // the title unchanged.
                            if (!str.isEmpty()) {
                                section.meta = JobStatus.SUCCESS;
                                statusHolder.section.title = str;
                            } else {
                                section.meta = JobStatus.NOT_STARTED;
                                additionalworkactivity.showAlert(StringResolver.getInstance().resolve(R.string.alert_ai_cleansing_empty_output), StringResolver.getInstance().resolve(R.string.something_went_wrong));
                            }
                        }
                    }
                    // The list and the next button are refreshed even when no holder or section
                    // was found.
                    additionalworkactivity.adapter.notifyDataSetChanged();
                    additionalworkactivity.updateNextButton();
                    return;
                }
                // A failure with an empty detail shows nothing. Otherwise a retry dialog appears
                // whose listener is kind 1, so confirming resubmits previousOutput and declining
                // or dismissing reverts the section.
                if (invalidResponse.detail.isEmpty()) {
                    i = 0;
                }
                if (i != 0) {
                    additionalworkactivity.showRetryDialog(invalidResponse.detail, new AdditionalWorkListener(additionalworkactivity, i));
                    return;
                }
                return;
        }
    }
}
