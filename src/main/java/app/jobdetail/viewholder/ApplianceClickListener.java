package app.jobdetail.viewholder;

import android.view.View;

import app.availability.model.LocationAppliance;
import app.jobdetail.handlers.JobDetailActions;
import app.model.JobRequest;

import com.pelnelor.lulaprovider.activities.jobdetail.JobDetailsActivity;
import com.pelnelor.lulaprovider.core.AppContext;

/**
 * Click handler for the appliance rows of the job details list. Actions 0 (an HVAC unit) and 2
 * open the appliance for editing, 1 and 3 ask before deleting it, 5 opens or closes the row's
 * section.
 */
public final class ApplianceClickListener implements View.OnClickListener {
    public final JobDetailActions presenter;
    public final JobRequest jobRequest;
    public final int action;

    public ApplianceClickListener(JobDetailActions presenter, JobRequest jobRequest, int action) {
        this.presenter = presenter;
        this.jobRequest = jobRequest;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        if (presenter == null || jobRequest == null) {
            return;
        }
        JobDetailsActivity activity = presenter.activity;
        LocationAppliance appliance = jobRequest.appliance;
        switch (action) {
            case 0:
                // The HVAC unit flow edits the unit that it finds in selectedAppliance.
                if (appliance != null) {
                    AppContext.selectedAppliance = appliance;
                    activity.openHvacDetails("HVAC_FROM_DETAILS", true);
                }
                return;
            case 2:
                // Source 1 marks the details screen as the opener; the job reloads on return.
                if (appliance != null) {
                    activity.openApplianceDetails(1, appliance.applianceId, false);
                }
                return;
            case 1:
            case 3:
                // The row's position lets the delete result take the row out of the list.
                if (appliance != null) {
                    JobDetailsActivity.showDeleteConfirmation(activity.adapter.items.indexOf(jobRequest), appliance.applianceId, activity);
                }
                return;
            case 5:
                presenter.onToggleFilter(jobRequest.type);
                return;
            default:
                return;
        }
    }
}
