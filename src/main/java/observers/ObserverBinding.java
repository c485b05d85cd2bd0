package observers;

import androidx.lifecycle.Observer;

import app.availability.model.InvalidResponse;
import app.status.StatusChecker;

import com.pelnelor.lulaprovider.R;
import com.pelnelor.lulaprovider.activities.jobdetail.JobDetailsActivity;

/**
 * Result of the can-claim check of the job details screen (kind 1): a valid reply goes on with
 * the action the provider picked; otherwise the reason the server gives is shown in a popup.
 */
public final class ObserverBinding implements Observer {
    public final int kind;
    public final JobDetailsActivity activity;
    public final String action;

    public ObserverBinding(int kind, JobDetailsActivity activity, String action) {
        this.kind = kind;
        this.activity = activity;
        this.action = action;
    }

    @Override
    public final void onChanged(Object value) {
        InvalidResponse response = (InvalidResponse) value;
        activity.dismissProgress();
        if (StatusChecker.matches(response.code, 1)) {
            // The reply's payload holds the "valid" flag of the check.
            if (Boolean.TRUE.equals(response.payload)) {
                activity.handleActionType(action);
            } else {
                activity.showPopup(activity.getString(R.string.app_name), response.detail, false, action);
            }
        } else if (StatusChecker.matches(response.code, 3)) {
            activity.onNotificationResult(response);
        } else {
            activity.showErrorDialog(response.detail, false);
        }
    }
}
