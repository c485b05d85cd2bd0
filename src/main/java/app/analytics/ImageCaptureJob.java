package app.analytics;

import android.app.Dialog;
import android.view.View;

import com.pelnelor.lulaprovider.R;
import com.pelnelor.lulaprovider.activities.brinodor.JobEnRouteActivity;
import com.pelnelor.lulaprovider.activities.jobdetail.ApplianceDetailsActivity;
import com.pelnelor.lulaprovider.activities.jobdetail.JobDetailsActivity;
import com.pelnelor.lulaprovider.activities.photo.PhotosPagerActivity;

/**
 * Positive button of the dialogs set up by DialogShowListener2; the kind matches the host type.
 * Every kind dismisses the dialog. Kind 4 then starts the trip of a scheduled job on the en-route
 * screen, kinds 6 and 7 close their screen, kind 10 removes the photo on display.
 */
public final class ImageCaptureJob implements View.OnClickListener {
    public final int kind;

    public final BaseActivity host;
    public final Dialog dialog;

    public ImageCaptureJob(int kind, BaseActivity host, Dialog dialog) {
        this.kind = kind;
        this.host = host;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
        switch (this.kind) {
            case 4: {
                JobEnRouteActivity activity = (JobEnRouteActivity) this.host;
                // Confirming the early trip leads to the same en-route dialog an unscheduled job
                // shows, set to move the job to "enrouted".
                activity.enrouteDialog.setTitle(activity.getResources().getString(R.string.job_enroute_alert_enroute_title));
                activity.enrouteDialog.setMessage(activity.getResources().getString(R.string.job_enroute_alert_enroute));
                activity.enrouteDialog.nextStatus = "enrouted";
                activity.enrouteDialog.show();
                return;
            }
            case 6:
                ((ApplianceDetailsActivity) this.host).finish();
                return;
            case 7:
                ((JobDetailsActivity) this.host).finish();
                return;
            case 10:
                ((PhotosPagerActivity) this.host).removeCurrentPhoto();
                return;
        }
    }
}
