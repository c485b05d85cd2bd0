/*
 * Reacts to the result of an appliance delete request. A response whose code passes
 * StatusChecker.isStatus(code, 1) counts as success: locally stored uploads whose external id
 * equals the appliance id go to the media view model, the row at the saved position leaves the
 * details adapter, and the job is fetched again. Any other result logs a failure event, shows the
 * server's detail text in an alert unless the activity is finishing, and hides the progress
 * indicator.
 */
package app.jobdetail.handlers;

import androidx.appcompat.app.AlertDialog;
import android.os.Message;

import androidx.lifecycle.Observer;

import analytics.AnalyticsEvent;
import app.availability.model.InvalidResponse;
import app.media4.MediaViewModel;
import app.status.StatusChecker;

import com.pelnelor.lulaprovider.R;
import com.pelnelor.lulaprovider.activities.jobdetail.JobDetailsActivity;
import com.pelnelor.lulaprovider.core.AppContext;

import java.util.ArrayList;
import java.util.List;

public final class ApplianceDeleteObserver implements Observer {
    public final JobDetailsActivity activity;
    public final long applianceId;
    public final int position;

    public ApplianceDeleteObserver(int position, long applianceId, JobDetailsActivity jobDetailsActivity) {
        this.activity = jobDetailsActivity;
        this.applianceId = applianceId;
        this.position = position;
    }

    @Override
    public final void onChanged(Object obj) {
        InvalidResponse invalidResponse = (InvalidResponse) obj;
        int ignored = JobDetailsActivity.DEFAULT_CODE;
        boolean success = StatusChecker.isStatus(invalidResponse.code, 1);
        JobDetailsActivity jobDetailsActivity = this.activity;
        if (success) {
            MediaViewModel mediaViewModel = jobDetailsActivity.viewModel;
            // The stored-upload lookup is skipped when applianceId is -1.
            if (this.applianceId != -1L) {
                // Uploads are matched by external id, which holds the appliance id as a decimal
                // string, so id 42 matches "42".
                List uploads = mediaViewModel.mediaRepository.findByExternalId(String.valueOf(this.applianceId));
                if (!uploads.isEmpty()) {
                    // The matches are copied into one new list, and that same list goes to both
                    // dispatchItems and notifyItemsChanged.
                    ArrayList arrayList = new ArrayList(uploads);
                    mediaViewModel.dispatchItems(arrayList);
                    mediaViewModel.notifyItemsChanged(arrayList);
                }
            } else {
                mediaViewModel.getClass();
            }
            AnalyticsEvent analyticsEvent = AnalyticsEvent.AMPLITUDE_LOGIN;
            AppContext.logEvent(null, "APPLIANCE_DELETE_SUCCESS");
            // Removal uses the position captured when the confirm dialog was built, so the adapter
            // list must not have shifted since then; the whole list is then redrawn.
            jobDetailsActivity.adapter.items.remove(this.position);
            jobDetailsActivity.adapter.notifyDataSetChanged();
            jobDetailsActivity.fetchJobDetails();
            return;
        }
        AnalyticsEvent analyticsEvent2 = AnalyticsEvent.AMPLITUDE_LOGIN;
        AppContext.logEvent(null, "APPLIANCE_DELETE_FAILED");
        String message = invalidResponse.detail;
        if (!jobDetailsActivity.isFinishing()) {
            AlertDialog alertDialog = new AlertDialog.Builder(jobDetailsActivity).create();
            alertDialog.setTitle(jobDetailsActivity.getResources().getString(R.string.app_name));
            alertDialog.setMessage(message);
            // The OK button carries an empty Message; its click handling is installed by the
            // DialogShowListener in mode 0 once the dialog is shown.
            alertDialog.setButton(-1, jobDetailsActivity.getResources().getString(R.string.ok), new Message());
            alertDialog.setOnShowListener(new DialogShowListener(jobDetailsActivity, alertDialog, 0));
            alertDialog.show();
        }
        // Progress is hidden here only on the failure path.
        jobDetailsActivity.dismissProgress();
    }
}
