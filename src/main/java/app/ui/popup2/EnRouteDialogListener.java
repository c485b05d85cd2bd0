/*
 * Click handler for an AppPopupWindow: type 0 dismisses the popup and opens the en-route screen
 * for the current job, and any other type dismisses it and opens the request-job flow. Both paths
 * read the JobDetailsActivity from the ResultCallback stored in the popup's listAdapter, and they
 * do nothing past dismissal when that field is null.
 */
package app.ui.popup2;

import android.content.Intent;
import android.view.View;

import app.booking.JobDetailViewModel;
import app.jobdetail.handlers.ResultCallback;
import app.media3.AppPopupWindow;

import com.pelnelor.lulaprovider.activities.brinodor.JobEnRouteActivity;
import com.pelnelor.lulaprovider.activities.jobdetail.JobDetailsActivity;

public final class EnRouteDialogListener implements View.OnClickListener
{
    public final int type;
    public final AppPopupWindow dialog;

    public EnRouteDialogListener(AppPopupWindow dialog, int type) {
        this.type = type;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        switch (type) {
            case 0:
                onStartEnRoute(dialog, v);
                return;
            default:
                onRequestJob(dialog, v);
                return;
        }
    }

    private void onStartEnRoute(AppPopupWindow appPopupWindow, View v) {
        appPopupWindow.dismiss();
        ResultCallback mCallback = (ResultCallback) appPopupWindow.listAdapter;
        if (mCallback != null) {
            JobDetailsActivity jobDetailsActivity = mCallback.activity;
            JobDetailViewModel viewModel = jobDetailsActivity.viewModel;
            // The view model is set to expanded and editing before the new activity is started, so
            // that state is already in place when JobEnRouteActivity launches.
            viewModel.setExpanded(true);
            viewModel.setEditing(true);
            long jobId = viewModel.job.updatedAt;
            Intent intent = new Intent(jobDetailsActivity, JobEnRouteActivity.class);
            // The extra under intent_job_id carries the job's updatedAt value as a long.
            intent.putExtra("intent_job_id", jobId);
            jobDetailsActivity.startActivity(intent);
        }
    }

    private void onRequestJob(AppPopupWindow appPopupWindow, View v) {
        appPopupWindow.dismiss();
        ResultCallback mCallback = (ResultCallback) appPopupWindow.listAdapter;
        if (mCallback != null) {
            JobDetailsActivity jobDetailsActivity = mCallback.activity;
            int i = JobDetailsActivity.DEFAULT_CODE;
            jobDetailsActivity.openRequestJob();
        }
    }
}
