package app.jobdetail.viewholder;

import android.content.Intent;
import android.view.View;

import app.jobdetail.handlers.JobDetailActions;

import com.pelnelor.lulaprovider.activities.jobdetail.JobDetailsActivity;
import com.pelnelor.lulaprovider.activities.onsiteApproval.RequestNTEIncreaseActivity;
import com.pelnelor.lulaprovider.core.AppContext;

/**
 * Taps on job detail rows that the screen handles. Action 6 (the tenant availability dates of the
 * schedule row) opens the additional-availability request; action 7 (the on-site approval prompt
 * under the NTE) opens the NTE increase request for the job, which that screen reads from
 * AppContext.currentJob. Nothing happens without a presenter.
 */
public final class JobDetailsActionListener implements View.OnClickListener {
    public final JobDetailActions presenter;
    public final int action;

    public JobDetailsActionListener(JobDetailActions presenter, int action) {
        this.presenter = presenter;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        if (presenter == null) {
            return;
        }
        JobDetailsActivity activity = presenter.activity;
        switch (action) {
            case 6:
                activity.openAdditionalAvailability();
                return;
            case 7:
                AppContext.currentJob = activity.viewModel.job;
                activity.startActivity(new Intent(activity, RequestNTEIncreaseActivity.class));
                return;
            default:
                return;
        }
    }
}
