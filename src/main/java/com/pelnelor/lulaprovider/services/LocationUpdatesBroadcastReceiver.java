/*
 * Receives batched location updates from the fused location provider and stores the newest fix in
 * shared AppContext and QuoteConfig fields. It then sends that fix through sendLocationUpdate only
 * when four things hold: a network is connected, neither coordinate is 0, the provider's active
 * status is on, and the current job's jobNote equals "enrouted". sendLocationUpdate builds a JSON
 * body and runs an EtaUpdateTask with it.
 */
package com.pelnelor.lulaprovider.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.api.QuoteConfig;
import app.api2.EtaUpdateTask;
import app.availability.model.Job;

import com.google.android.gms.location.LocationResult;
import com.pelnelor.lulaprovider.core.AppContext;

import org.json.JSONException;
import org.json.JSONObject;

public class LocationUpdatesBroadcastReceiver extends BroadcastReceiver {
    public LocationUpdatesBroadcastReceiver() {
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent != null) {
            String action = intent.getAction();
            // Any other action, or an intent without location results, is ignored.
            if ("com.pelnelor.lulaprovider_LOCATION_UPDATE_ACTION".equals(action)) {
                LocationResult result = LocationResult.extractResult(intent);
                if (result != null) {
                    // Only the newest location of the batch is used; earlier fixes in the same
                    // delivery are dropped.
                    Location location = result.getLastLocation();
                    if (location != null) {
                        try {
                            // Both coordinate pairs in AppContext get the same string values
                            // before any network check, so they update even when nothing is sent.
                            AppContext.latitude = String.valueOf(location.getLatitude());
                            AppContext.longitude = String.valueOf(location.getLongitude());
                            AppContext.currentLatitude = AppContext.latitude;
                            AppContext.currentLongitude = AppContext.longitude;
                            String acurracy = String.valueOf(location.getAccuracy());

                            // DEFAULTS is a shared static instance, so these assignments change it
                            // for every other reader.
                            QuoteConfig quoteDefaults = QuoteConfig.DEFAULTS;
                            quoteDefaults.searchQuery = String.valueOf(location.getLatitude());
                            quoteDefaults.customerName = String.valueOf(location.getLongitude());
                            quoteDefaults.jobNumber = String.valueOf(location.getAccuracy());

                            ConnectivityManager connectivityManager = (ConnectivityManager)
                                    context.getSystemService(Context.CONNECTIVITY_SERVICE);
                            // getActiveNetworkInfo returns null when there is no active network,
                            // which skips sending.
                            NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
                            if (activeNetwork != null && activeNetwork.isConnected()) {
                                // A fix with either coordinate exactly 0 is stored but not sent.
                                if (location.getLatitude() != 0 && location.getLongitude() != 0) {
                                    if (AppContext.settings.activeStatus) {
                                        Job jobNote = AppContext.currentJob;
                                        if (jobNote != null) {
                                            // A null jobNote throws here, and the catch below
                                            // handles it.
                                            if (jobNote.jobNote.equals("enrouted")) {
                                                sendLocationUpdate(location.getLatitude(), location.getLongitude());
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        catch(Exception e){
                            // Any exception stops processing of this fix; values already stored
                            // stay in place.
                            e.printStackTrace();
                        }
                    }
                }
            }
        }



    }

    /**
     * Requires AppContext.currentJob to be non-null; onReceive checks this before calling.
     */
    public static void sendLocationUpdate( double latitude, double longitude) {
        JSONObject locationData = new JSONObject();
        try {
            // The current job's updatedAt is sent as job_id and also passed to the task. put
            // raises a JSONException for NaN or infinite doubles; it is logged, and the task still
            // runs with the fields added so far.
            locationData.put("job_id", AppContext.currentJob.updatedAt);
            locationData.put("latitude", latitude);
            locationData.put("longitude", longitude);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new EtaUpdateTask().execute(locationData,AppContext.currentJob.updatedAt);
    }
}
