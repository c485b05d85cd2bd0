/*
 * Handles a click on the job-detail location control, branching on fine-location permission and on
 * the granted flag fixed at construction. With permission and the flag set, the holder refreshes
 * its distance. With permission but no flag, a dialog offers settings. Without permission, the
 * activity asks for it.
 */
package app.jobdetail.viewholder;

import android.view.View;

import com.pelnelor.lulaprovider.R;
import com.pelnelor.lulaprovider.activities.jobdetail.JobDetailsActivity;

import app.analytics.DialogActionListener;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.PermissionChecker;

public final class LocationPermissionClickListener implements View.OnClickListener {

    public final ServiceRequestViewHolder2 holder;

    public final boolean granted;

    public LocationPermissionClickListener(ServiceRequestViewHolder2 holder, boolean granted) {
        this.holder = holder;
        this.granted = granted;
    }

    @Override
    public final void onClick(View v) {
        // 0 is PackageManager.PERMISSION_GRANTED.
        if (PermissionChecker.checkSelfPermission(holder.rootView.getContext(), "android.permission.ACCESS_FINE_LOCATION")
                == 0) {
            if (granted) {
                holder.updateLocationDistance();
            } else if (holder.listener != null) {
                JobDetailsActivity activity = holder.listener.activity;
                new AlertDialog.Builder(activity).setTitle(activity.getResources().getString(R.string.app_name))
                        .setCancelable(false)
                        .setMessage(R.string.alert_permission_location)
                        .setPositiveButton(R.string.settings_title, new DialogActionListener(3, activity))
                        .setNegativeButton(R.string.cancel, null).show();
            }
        } else if (null != holder.listener) {
            JobDetailsActivity activity = holder.listener.activity;
            // Request code 501 tags this request; when the call returns true, the first adapter
            // item is redrawn.
            if (activity.requestPermissionIfNeeded(501,
                "android.permission.ACCESS_FINE_LOCATION")) {
                activity.adapter.notifyItemChanged(0);
            }
        }
    }
}
