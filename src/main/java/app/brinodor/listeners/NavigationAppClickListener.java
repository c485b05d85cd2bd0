/*
 * Launches a navigation app toward the job's billing coordinates from a bottom sheet. Mode 0 opens
 * Google Maps turn-by-turn navigation, and any other mode opens Waze with a geo URI. Both sends
 * nothing unless latitude and longitude are both non-null and non-empty. Both go through
 * startIfInstalled, so a missing app only leaves the sheet closed.
 */
package app.brinodor.listeners;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.availability.model.Coordinates;

import com.pelnelor.lulaprovider.activities.brinodor.JobEnRouteActivity;

public final class NavigationAppClickListener implements View.OnClickListener {
    public final int mode;
    public final JobEnRouteActivity activity;
    public final com.google.android.material.bottomsheet.BottomSheetDialog bottomSheet;

    public NavigationAppClickListener(JobEnRouteActivity activity, com.google.android.material.bottomsheet.BottomSheetDialog sheet, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.bottomSheet = sheet;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                // The sheet is dismissed before the coordinate checks, so it closes even when no
                // app can be opened.
                bottomSheet.dismiss();
                JobEnRouteActivity activity = this.activity;
                Coordinates location = activity.job.billing;
                if (location != null) {
                    String latitude = location.latitude;
                    // Coordinates are strings joined as they are: latitude "40.7" and longitude
                    // "-74.0" give "40.7,-74.0", which becomes google.navigation:q=40.7,-74.0.
                    if (latitude != null && location.longitude != null && !latitude.isEmpty() && !location.longitude.isEmpty()) {
                        String str3 = location.latitude + "," + location.longitude;
                        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(String.format("google.navigation:q=%s", str3)));
                        // The intent is bound to one package; if that app is not installed,
                        // the ActivityNotFoundException is caught and the sheet just closes.
                        intent.setPackage("com.google.android.apps.maps");
                        startIfInstalled(activity, intent);
                    }
                }
                return;
            }
            default: {
                bottomSheet.dismiss();
                JobEnRouteActivity activity = this.activity;
                Coordinates location = activity.job.billing;
                if (location != null) {
                    String latitude = location.latitude;
                    if (latitude != null && location.longitude != null && !latitude.isEmpty() && !location.longitude.isEmpty()) {
                        String str3 = location.latitude + "," + location.longitude;
                        // Waze gets the same pair twice, as the geo point and as the query:
                        // geo:40.7,-74.0?q=40.7,-74.0.
                        Intent intent2 = new Intent("android.intent.action.VIEW", Uri.parse(String.format("geo:%s?q=%s", str3, str3)));
                        intent2.setPackage("com.waze");
                        startIfInstalled(activity, intent2);
                    }
                }
                return;
            }
        }
    }

    /** Starts the navigation app's intent; if that app is not installed, nothing happens. */
    private static void startIfInstalled(JobEnRouteActivity activity, Intent intent) {
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // App not installed; the sheet just closes.
        }
    }
}
