/*
 * AsyncTask whose work is picked by taskType, and the meaning of owner, payload and result changes
 * with it. Type 0 resolves the URL string in payload through ApiHosts, keeps the Content-Length
 * header in result and hands both to the owning QImageView. Type 1 fetches fleet users for a
 * ProfileTaskFragment, parses them into Record items in payload and updates the
 * FleetUsersListActivity callbacks. Any other type uploads the File in result with the HashMap in
 * payload for a ReviewTaskFragment, then adds the returned Attachment to RateCustomerActivity and
 * moves on to the next pending photo.
 */
package app.media3;

import android.os.AsyncTask;
import android.view.View;

import com.pelnelor.lulaprovider.R;
import com.pelnelor.lulaprovider.activities.brinodor.RateCustomerActivity;
import com.pelnelor.lulaprovider.activities.profile.FleetUsersListActivity;
import com.pelnelor.lulaprovider.widgets.QImageView;

import java.io.File;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.analytics.BaseActivity;
import app.api2.ApiHosts;
import app.api2.ApiClient;
import app.availability.model.Attachment;
import app.availability.model.InvalidResponse;
import app.availability.model.Record;
import app.api.QuoteConfig;
import app.tasks3.JobDetailsMarker;
import app.tasks3.ProfileTaskFragment;
import app.tasks3.ReviewCallbacks;
import app.tasks3.ReviewTaskFragment;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.status.StatusChecker;

public final class NetworkTask extends AsyncTask {
    /**
     * Selects the branch in both doInBackground and onPostExecute: 0 is the header lookup, 1 the
     * fleet-user fetch, and any other value the review upload.
     */
    public final int taskType;
    public final Object owner;
    /**
     * Input for the header lookup (URL string) and the upload (form fields); the fleet-user fetch
     * replaces it with the parsed ArrayList of Record.
     */
    public Serializable payload;
    /**
     * Content-Length string for type 0, the InvalidResponse of the request for type 1, and the
     * File to send for the upload branch.
     */
    public Object result;

    public NetworkTask(Object owner, Serializable payload, Object result, int taskType) {
        this.taskType = taskType;
        this.owner = owner;
        this.payload = payload;
        this.result = result;
    }

    /**
     * Used for the fleet-user fetch; payload and result stay null until doInBackground fills them.
     */
    public NetworkTask(ProfileTaskFragment fragment) {
        this.taskType = 1;
        this.owner = fragment;
    }

    @Override
    public final Object doInBackground(Object[] params) {
        switch (this.taskType) {
            case 0:
                Void[] args = (Void[]) params;
                // read the remote file size from the response headers
                try {
                    // Only the response headers are read. Any exception is printed and swallowed,
                    // leaving result unchanged, and this branch always returns null.
                    URL url = new URL(ApiHosts.resolve((String) payload));
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    Map<String, List<String>> map = conn.getHeaderFields();
                    // Guards against a null or empty header map and keeps the first Content-Length
                    // value; for example, a header of 1024 leaves result as "1024".
                    if (map != null && map.size() > 0 && map.containsKey("Content-Length")) {
                        List<String> values = map.get("Content-Length");
                        if (values != null && values.size() > 0) {
                            result = (String)values.get(0);
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                return null;
            case 1:
                Void[] args1 = (Void[]) params;
                ApiClient client = new ApiClient
                        ("https://api.service.example/pros-api/v1/fleet-users", "GET");
                // The reply is cast to InvalidResponse, whose code, message and detail drive both
                // the parsing here and onPostExecute.
                result = client.postJson(null);
                int code = ((InvalidResponse)result).code;
                // Unless the code matches 1, the method returns false with result left as
                // received, and onPostExecute branches on its code.
                boolean statusCheck = StatusChecker.matches(code, 1);
                boolean passedValidation;
                if (statusCheck) {
                    String response = ((InvalidResponse) result).message;
                    JSONArray data = null;
                    try {
                        data = new JSONArray(response);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // A body that is not a JSON array counts as a failure. The code is forced to
                    // 2, and detail comes from the string resource only while the fragment is
                    // added, so getResources is never called on a detached fragment.
                    if (data == null) {
                        ((InvalidResponse)result).code = 2;
                        if (((ProfileTaskFragment) this.owner).isAdded()) {
                            ((InvalidResponse)result).detail = (((ProfileTaskFragment) this.owner).getResources().getString(R.string.alert_api_invalid_response));
                        } else {
                            ((InvalidResponse)result).detail = "An unexpected error occured.";
                        }
                        passedValidation = false;
                    } else {
                        // payload now holds the list, and onPostExecute reads it back as
                        // ArrayList<Record>.
                        this.payload = new ArrayList<>();
                        for (int i = 0; i < data.length(); ++i) {
                            JSONObject current = data.optJSONObject(i);
                            // Entries that are not JSON objects are skipped.
                            if (current == null)
                                continue;
                            Record item = new Record();
                            JSONObject providerUserType = current.optJSONObject("provider_user_type");
                            String slug = "";
                            String label = "";
                            if (providerUserType != null) {
                                if (!providerUserType.isNull("slug")) {
                                    slug = providerUserType.optString("slug");
                                }
                                if (!providerUserType.isNull("label")) {
                                    label = providerUserType.optString("label");
                                }
                            }
                            // Only entries whose provider_user_type slug is fleet-user or
                            // field-coordinator become Records. Others are dropped, including
                            // those without a type object, whose slug stays "".
                            if (slug.equals("fleet-user") || slug.equals("field-coordinator")) {
                                // A null id becomes -1; first_name goes to name and last_name to
                                // code, with null values read as "".
                                item.id = current.isNull("provider_user_id") ? -1L : current.optLong("provider_user_id");
                                item.name = current.isNull("first_name") ? "" : current.optString("first_name");
                                item.code = current.isNull("last_name") ? "" : current.optString("last_name");
                                // Upper-cases the first letter, so "anna" becomes "Anna"; the
                                // empty check keeps substring away from empty strings.
                                if (!item.name.isEmpty()) {
                                    item.name = item.name.substring(0, 1).toUpperCase() + item.name.substring(1);
                                }
                                if (!item.code.isEmpty()) {
                                    item.code = item.code.substring(0, 1).toUpperCase() + item.code.substring(1);
                                }
                                // note is the full display name, for example "Anna Lee"; an empty
                                // last name leaves a trailing space.
                                item.note = item.name + " " + item.code;
                                try {
                                    // When getBoolean rejects the value, the fallback reads it as
                                    // a string and treats only "1" as true: a numeric 1 gives
                                    // true, while 0 or "yes" gives false. null is false.
                                    item.enabled = !current.isNull("active_status") && current.getBoolean("active_status");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    String activeStatus = "0";
                                    if (!current.isNull("active_status"))
                                        activeStatus = current.optString("active_status");
                                    item.enabled = activeStatus.equals("1");
                                }
                                try {
                                    // is_on_call is decoded the same way into visible.
                                    item.visible = !current.isNull("is_on_call") && current.getBoolean("is_on_call");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    String isOnCall = "0";
                                    if (!current.isNull("is_on_call"))
                                        isOnCall = current.optString("is_on_call");
                                    item.visible = isOnCall.equals("1");
                                }
                                ((ArrayList<Record>) this.payload).add(item);
                            }
                        }
                        // Validation passes even when no entry survived the filter; onPostExecute
                        // shows the empty state for an empty list.
                        passedValidation = true;
                    }
                } else {
                    passedValidation = false;
                }
                return passedValidation;
            default:
                File[] args2 = (File[]) params;
                boolean success;
                ApiClient client1 = new ApiClient
                        ("https://api.service.example/pros-api/v1/reviews/image/upload", "POST");
                ReviewTaskFragment fragment = (ReviewTaskFragment) this
                        .owner;
                // The File in result is sent with the payload map as form fields under the part
                // name review_media. The response is stored on the fragment rather than on this
                // task, and onPostExecute reads it from there.
                fragment.result  = client1.uploadMultipart
                        ((HashMap) this.payload, (File) result,
                                "review_media", null);
                // On success the body must be a JSON object. A null id becomes 0 and a null URL
                // becomes "". A missing key or a malformed body throws and is turned into code 2
                // with a resource-based detail, as in the fleet-user branch.
                boolean statusCheck2 = StatusChecker.matches(fragment.result.code, 1);
                if (statusCheck2) {
                    String response1 = fragment.result.message;
                    try {
                        JSONObject data = new JSONObject(response1);
                        fragment.review = new Attachment();
                        long val = data.isNull("review_media_id") ? 0L : data.getLong("review_media_id");
                        fragment.review.attachmentId = val;
                        String url = data.isNull("provider_review_media_url") ? "" : data.getString("provider_review_media_url");
                        fragment.review.attachmentUrl = url;
                        success = true;
                    } catch (Exception e) {
                        e.printStackTrace();
                        fragment.result.code = 2;
                        if (fragment.isAdded()) {
                            fragment.result.detail = fragment.getResources().getString(R.string.alert_api_invalid_response);
                        } else {
                            fragment.result.detail = "An unexpected error occured.";
                        }
                        return false;
                    }
                } else {
                    success = false;
                }
                return success;
        }
    }

    @Override
    public final void onPostExecute(Object outcome) {
        switch (this.taskType) {
            case 0:
                // Passes the original URL and the Content-Length, or null if none was found, to
                // the view; any exception is printed and swallowed.
                super.onPostExecute((Void) outcome);
                try {
                    ((QImageView)this.owner).loadUrlWithKey((String) this.payload, (String)(this.result));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 1:
                Boolean response = (Boolean) outcome;
                super.onPostExecute(response);
                ProfileTaskFragment activity = (ProfileTaskFragment) this.owner;
                // Without callbacks on the fragment, no UI is touched.
                if (activity.callbacks == null) {
                    break;
                }
                if (response) {
                    JobDetailsMarker handler = activity.callbacks;
                    ArrayList<Record> items = (ArrayList<Record>) this.payload;
                    // The callbacks are cast to FleetUsersListActivity and the adapter list is
                    // replaced wholesale. A non-empty result shows the header, and an empty one
                    // shows the no-result text instead.
                    FleetUsersListActivity task = (FleetUsersListActivity) handler;
                    task.adapter.items.clear();
                    if (items != null && !items.isEmpty()) {
                        task.adapter.items.addAll(items);
                        task.headerLayout.setVisibility(View.VISIBLE);
                        task.noResultText.setVisibility(View.GONE);
                    } else {
                        task.headerLayout.setVisibility(View.GONE);
                        task.noResultText.setVisibility(View.VISIBLE);
                        task.noResultText.setText(R.string.no_fleet_list);
                    }
                    task.adapter.notifyDataSetChanged();
                    task.dismissProgress();
                } else if (StatusChecker.matches(((InvalidResponse) this.result).code, 3)) {
                    JobDetailsMarker handler = activity.callbacks;
                    InvalidResponse r = (InvalidResponse) this.result;
                    FleetUsersListActivity task = (FleetUsersListActivity) handler;
                    task.showError(r);
                } else {
                    JobDetailsMarker handler = activity.callbacks;
                    InvalidResponse r = (InvalidResponse) this.result;
                    FleetUsersListActivity task = (FleetUsersListActivity) handler;
                    task.dismissProgress();
                    task.showErrorDialog(r.detail, false);
                    task.headerLayout.setVisibility(View.GONE);
                    task.noResultText.setVisibility(View.VISIBLE);
                    task.noResultText.setText(R.string.no_fleet_list);
                }
                break;
            default:
                boolean success = (Boolean) outcome;
                ReviewTaskFragment fragment = (ReviewTaskFragment) this.owner;
                super.onPostExecute(success);
                if (success) {
                    ReviewCallbacks callbacks = fragment.listener;
                    if (callbacks != null) {
                        Attachment attachment = fragment.review;
                        RateCustomerActivity activity2 = (RateCustomerActivity) callbacks;
                        // Each uploaded attachment is appended and the first pending photo
                        // removed, so pendingPhotos is consumed front to back, one upload per
                        // task.
                        activity2.selectedPhotos.add(attachment);
                        activity2.photoAdapter.notifyDataSetChanged();
                        ArrayList pending = (ArrayList)activity2.pendingPhotos;
                        if (!pending.isEmpty())
                            pending.remove(0);
                        // Uploads continue while fewer photos than the rate_customer_photos limit
                        // are selected. With a limit of 5 and 4 selected, uploadNext runs;
                        // reaching 5 dismisses the progress instead.
                        Integer photoLimit = QuoteConfig.DEFAULTS.getPhotoLimit("rate_customer_photos");
                        if (activity2.selectedPhotos.size() < photoLimit.intValue()) {
                            activity2.uploadNext();
                        } else {
                            activity2.dismissProgress();
                        }
                    }
                } else if (StatusChecker.matches(fragment.result.code, 3)) {
                    ReviewCallbacks callbacks = fragment.listener;
                    if (callbacks != null) {
                        InvalidResponse result = fragment.result;
                        ((BaseActivity) callbacks).showError(result);
                    }
                } else {
                    ReviewCallbacks callbacks = fragment.listener;
                    if (callbacks != null) {
                        InvalidResponse result = fragment.result;
                        RateCustomerActivity activity2 = (RateCustomerActivity) callbacks;
                        activity2.dismissProgress();
                        // The dialog appends how many photos did upload, taken from selectedPhotos
                        // or 0 when that list is null.
                        int size = 0;
                        if (activity2.selectedPhotos != null) {
                            size = activity2.selectedPhotos.size();
                        }
                        String message = result.detail
                                + "\n" + activity2.getResources()
                                .getString(R.string.image_uploaded_error_message, Integer.valueOf(size));
                        activity2.showErrorDialog(message, false);
                    }
                }
        }
    }
}
