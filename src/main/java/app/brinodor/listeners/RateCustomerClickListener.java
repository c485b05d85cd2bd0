/*
 * Handles clicks on RateCustomerActivity, with kind choosing the action. Kind 0 submits: it needs
 * a network connection and a job whose updatedAt is positive. A thumbs-down rating must have
 * review text, which is posted with the job id through ApiRequestTask2 code 14 on the report
 * fragment; any other rating goes to submitRating. Kinds 1 and 2 focus the comment or review field
 * and stop any speech input in progress. Kind 3 runs handleBack, and any other kind shows a
 * centred popup with the upload-photos info text.
 */
package app.brinodor.listeners;

import android.view.View;

import com.pelnelor.lulaprovider.R;
import com.pelnelor.lulaprovider.activities.brinodor.RateCustomerActivity;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import app.availability.model.Job;
import app.media3.AppPopupWindow;
import app.garmenia.ui.GarmeNiaAdapter;
import app.tasks3.ApiRequestTask2;
import app.tasks3.ReportTaskFragment;

public final class RateCustomerClickListener implements View.OnClickListener {
    public final int kind;
    public final RateCustomerActivity activity;

    public RateCustomerClickListener(RateCustomerActivity rateCustomerActivity, int i) {
        this.kind = i;
        this.activity = rateCustomerActivity;
    }

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        RateCustomerActivity rateCustomerActivity = this.activity;
        switch (i) {
            case 0:
                if (rateCustomerActivity.checkNetwork(true)) {
                    Job job = rateCustomerActivity.job;
                    // With no job, or an updatedAt of 0 or less, the click does nothing and shows
                    // nothing.
                    if (job != null && job.updatedAt > 0) {
                        if (rateCustomerActivity.thumbsDownCheckBox.isChecked()) {
                            // Only null or zero-length text is refused with the alert;
                            // whitespace-only text passes and is sent.
                            if (rateCustomerActivity.reviewEditText.getText() == null || rateCustomerActivity.reviewEditText.getText().toString().isEmpty()) {
                                rateCustomerActivity.showAlert(rateCustomerActivity.getResources().getString(R.string.rate_thumbs_down_hint), rateCustomerActivity.getString(R.string.rate_thumbs_down_hint_title));
                                return;
                            }
                            String description = rateCustomerActivity.reviewEditText.getText().toString();
                            rateCustomerActivity.showProgress();
                            JSONObject requestBody = new JSONObject();
                            // A JSONException is only printed, and the request is still sent with
                            // whatever fields were put.
                            try {
                                requestBody.put("job_id", rateCustomerActivity.job.updatedAt);
                                requestBody.put("fix_job_description", description);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            ReportTaskFragment reportTaskFragment = rateCustomerActivity.reportTaskFragment;
                            long jobId = rateCustomerActivity.job.updatedAt;
                            reportTaskFragment.getClass();
                            // The task gets the body and the job id boxed as Long; the progress
                            // loader shown above stays up until something else dismisses it.
                            new ApiRequestTask2(reportTaskFragment, 14).execute(new Object[]{requestBody, Long.valueOf(jobId)});
                            return;
                        }
                        rateCustomerActivity.submitRating();
                        return;
                    }
                    return;
                }
                return;
            case 1:
                rateCustomerActivity.commentEditText.requestFocus();
                // Both mic buttons are checked: each selected one is deselected, and stopListening
                // is called once per selected button, so up to twice.
                if (rateCustomerActivity.commentMicButton.isSelected()) {
                    rateCustomerActivity.commentMicButton.setSelected(false);
                    rateCustomerActivity.speechRecognizer.stopListening();
                }
                if (rateCustomerActivity.fixDescriptionMicButton.isSelected()) {
                    rateCustomerActivity.fixDescriptionMicButton.setSelected(false);
                    rateCustomerActivity.speechRecognizer.stopListening();
                    return;
                }
                return;
            case 2:
                // Same as kind 1, but focus goes to reviewEditText instead of commentEditText.
                rateCustomerActivity.reviewEditText.requestFocus();
                if (rateCustomerActivity.commentMicButton.isSelected()) {
                    rateCustomerActivity.commentMicButton.setSelected(false);
                    rateCustomerActivity.speechRecognizer.stopListening();
                }
                if (rateCustomerActivity.fixDescriptionMicButton.isSelected()) {
                    rateCustomerActivity.fixDescriptionMicButton.setSelected(false);
                    rateCustomerActivity.speechRecognizer.stopListening();
                    return;
                }
                return;
            case 3:
                rateCustomerActivity.handleBack();
                return;
            default:
                int defaultCode = RateCustomerActivity.DEFAULT_VALUE;
                ArrayList arrayList = new ArrayList();
                arrayList.add(rateCustomerActivity.getResources().getString(R.string.rate_upload_photos_info));
                // The popup is skipped while the activity is finishing, so no window is attached
                // to a closing screen.
                if (!rateCustomerActivity.isFinishing()) {
                    AppPopupWindow appPopupWindow = new AppPopupWindow(rateCustomerActivity.getResources().getString(R.string.rate_upload_photos), 0, rateCustomerActivity);
                    GarmeNiaAdapter adapter = (GarmeNiaAdapter) appPopupWindow.listAdapter;
                    // The adapter's items are replaced by the single info string.
                    adapter.getItems().clear();
                    adapter.getItems().addAll(arrayList);
                    // Gravity 17 is Gravity.CENTER, so with 0 offsets the popup sits centred over
                    // its content view.
                    appPopupWindow.showAtLocation(appPopupWindow.contentView, 17, 0, 0);
                    return;
                }
                return;
        }
    }
}
