/*
 * Runs one of many provider API calls off the main thread, picked by the integer type given at
 * construction, and hands the outcome back to the screen that started it. doInBackground casts the
 * host fragment to the fragment class tied to that type and sends the request through ApiClient,
 * or through a hand-built multipart connection for the picture upload. It then parses the body
 * into that fragment's fields or into global AppContext state, and returns a success flag, or a
 * row index for type 4. onPostExecute reads the same fragment fields and calls that fragment's
 * listener, most often cast to one concrete activity, so the fragment carries state between the
 * two phases. Any type outside 0 to 20 runs the hourly-price update.
 */
package app.tasks3;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Message;

import androidx.fragment.app.Fragment;

import com.pelnelor.lulaprovider.R;
import com.pelnelor.lulaprovider.activities.brinodor.JobEnRouteActivity;
import com.pelnelor.lulaprovider.activities.brinodor.JobSummaryActivity;
import com.pelnelor.lulaprovider.activities.brinodor.JobUpdatePriceActivity;
import com.pelnelor.lulaprovider.activities.brinodor.RateCustomerActivity;
import com.pelnelor.lulaprovider.activities.jobdetail.JobDetailsActivity;
import com.pelnelor.lulaprovider.activities.login.HomeActivity;
import com.pelnelor.lulaprovider.activities.login.LoginActivity;
import com.pelnelor.lulaprovider.activities.profile.AccountSettingsActivity;
import com.pelnelor.lulaprovider.activities.profile.ChangePasswordActivity;
import com.pelnelor.lulaprovider.activities.profile.NotificationsActivity;
import com.pelnelor.lulaprovider.activities.profile.SettingsActivity;
import com.pelnelor.lulaprovider.activities.profile.VerifyPhoneNumberActivity;
import com.pelnelor.lulaprovider.core.AppContext;

import com.bumptech.glide.ApiJsonParser;
import com.bumptech.glide.c_2;

import analytics.AnalyticsEvent;
import app.analytics.BaseActivity;
import app.api2.ApiHosts;
import app.api2.ApiClient;
import app.availability.model.InvalidResponse;
import app.availability.model.InvoiceMeta;
import app.availability.model.Job;
import app.availability.model.KeyValue;
import app.availability.model.Settings;
import app.status.StatusChecker;
import app.dispatch.ViewInflater;
import app.jobs.JobListAdapter;
import app.model.JobStatusNote;
import app.profile.listeners.DialogShowListener;
import app.subtitle.SessionManager;
import app.ui.OpenJobsFragment;
import app.util6.JobUtils;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * AsyncTask is used raw, so parameters arrive as Object[] and results as Object; each branch must
 * cast them back to the types its caller supplied and that onPostExecute expects.
 */
public final class ApiRequestTask2
        extends AsyncTask {
    /**
     * Selects the request in both doInBackground and onPostExecute; the same value must pick
     * matching branches in both, since each branch casts host and outcome to its own types.
     */
    public final int type;
    /**
     * Holds the request's inputs and receives its outputs, the result plus any parsed data; it
     * must be an instance of the fragment class the chosen type casts to, or the first cast throws
     * ClassCastException.
     */
    public final Fragment host;

    /**
     * General constructor; the caller must pass a type whose branch casts host to this fragment's
     * class. The two constructors at the end fix the type for their fragment class.
     */
    public ApiRequestTask2(Fragment host, int type) {
        this.type = type;
        this.host = host;
    }

    /**
     * Handles type 18. Sends a PUT for the job whose updatedAt value forms the last path segment,
     * with params[1] as the body while params[0] is not read, then copies the returned timing,
     * status and pause log onto fragment.job. Returns TRUE only when the status matches and the
     * body parses as a JSON object; a non-matching status returns FALSE with the result left as
     * ApiClient produced it.
     */
    private final Object updateJobDetails(Object[] params) {
        // The host must be a JobSubmitTaskFragment whose job is already set; with updatedAt
        // holding 77 the request goes to .../jobs/77.
        JobSubmitTaskFragment fragment = (JobSubmitTaskFragment) this.host;
        String url = "https://api.service.example/pros-api/v1/jobs/" + fragment.job.updatedAt;

        // The ApiClient result is stored on the fragment before any check, so onPostExecute can
        // read its code and detail whichever way this method returns.
        fragment.result = new ApiClient(url, "PUT").postJson((JSONObject) params[1]);
        if (StatusChecker.matches(fragment.result.code, 1)) {
            String message = fragment.result.message;

            try {
                JSONObject object = new JSONObject(message);

                try {
                    // A null or missing total_elapsed_time gives 0.0; the value is multiplied by
                    // 1000, so 2.5 becomes 2500.0 in partsCost.
                    double d = object.isNull("total_elapsed_time") ? 0.0 : object.getDouble("total_elapsed_time");
                    fragment.job.partsCost = d * 1000.0;
                } catch (JSONException e) {
                    // A non-numeric value only resets partsCost to 0.0; the rest of the body is
                    // still parsed and the call can still succeed.
                    e.printStackTrace();
                    fragment.job.partsCost = 0.0;
                }

                // A null or missing flag leaves requiresApplianceAttributes unchanged, not false.
                if (!object.isNull("is_required_appliance_attributes")) {
                    fragment.job.requiresApplianceAttributes = object.getBoolean("is_required_appliance_attributes");
                }
                // optJSONObject returns null when job_status is absent or not an object, and then
                // jobNumber, jobNote and jobSubtype keep their earlier values; when it is present,
                // each null field falls back to -1 or an empty string.
                JSONObject jobStatusObject = object.optJSONObject("job_status");
                if (jobStatusObject != null) {
                    fragment.job.jobNumber = jobStatusObject.isNull("job_status_id") ? -1 : jobStatusObject.getInt("job_status_id");
                    fragment.job.jobNote = jobStatusObject.isNull("slug") ? "" : jobStatusObject.getString("slug");
                    fragment.job.jobSubtype = jobStatusObject.isNull("label_for_provider") ? "" : jobStatusObject.getString("label_for_provider");
                }
                // providerName is cleared on every successful parse, whatever the response holds.
                fragment.job.providerName = "";

                // Only the first pause log entry is used; an empty or absent array leaves
                // job.location unchanged.
                JSONArray jsonArray = object.optJSONArray("paused_job_logs");
                if (jsonArray != null && jsonArray.length() > 0) {
                    JSONObject logObject = jsonArray.optJSONObject(0);
                    if (logObject != null) {
                        JobStatusNote note = JobStatusNote.fromJson(fragment.job, logObject);
                        fragment.job.location = note;
                    }
                }
                return Boolean.TRUE;
            } catch (Exception e) {
                // Any other parse failure, including a body that is not a JSON object, turns the
                // result into code 2 with an error detail, so onPostExecute takes its generic
                // error branch.
                e.printStackTrace();
                fragment.result.code = 2;
                // Fragment.getResources needs an attached fragment, so a detached one gets the
                // fixed English text instead of the string resource.
                if (fragment.isAdded()) {
                    fragment.result.detail = fragment.getResources().getString(R.string.alert_api_invalid_response);
                } else {
                    fragment.result.detail = "An unexpected error occured.";
                }
            }
        }
        // Reached when the status check failed or the parse threw; in both cases onPostExecute
        // chooses between showError and the error dialog from fragment.result.code.
        return Boolean.FALSE;
    }

    /**
     * Runs on AsyncTask's worker thread. Each branch returns a boxed Boolean, except type 4, which
     * returns an Integer; onPostExecute casts outcome to match, so changing a branch's return type
     * breaks the cast there.
     */
    @Override
    public final Object doInBackground(Object[] params) {
        // Every case ends in a return, so no case falls through into the next; only types with no
        // case reach the code after the switch.
        switch (this.type) {
            case 20: {
                boolean success = false;
                // params[0] is the review id appended to the path and params[1] the JSON body;
                // success means the response was parsed into fragment.pendingJob.
                String url = "https://api.service.example/pros-api/v1/reviews/" + params[0];
                ApiClient client = new ApiClient(url, "PUT");
                JobTaskFragment fragment = (JobTaskFragment) this.host;
                fragment.result = client.postJson((JSONObject) params[1]);
                if (StatusChecker.matches(fragment.result.code, 1)) {
                    String message = fragment.result.message;
                    try {
                        JSONObject object = new JSONObject(message);
                        // Any exception from parseJob, not only a JSON error, counts as an invalid
                        // response here and leaves success false.
                        ApiJsonParser.parseJob(fragment.pendingJob, object);
                        success = true;
                    } catch (Exception e) {
                        e.printStackTrace();
                        fragment.result.code = 2;
                        if (fragment.isAdded()) {
                            fragment.result.detail = fragment.getResources().getString(R.string.alert_api_invalid_response);
                        } else {
                            fragment.result.detail = "An unexpected error occured.";
                        }
                    }
                }
                return success;
            }

            case 19: {
                // Takes no parameters and sends no body; success depends only on the status check,
                // and the response body is not read.
                ApiClient client = new ApiClient("https://api.service.example/pros-api/v1/provider-notifications/read-all", "PUT");
                CancelTaskFragment2 fragment = (CancelTaskFragment2) this.host;
                fragment.result = client.postJson(null);
                return StatusChecker.matches(fragment.result.code, 1) ? Boolean.TRUE : Boolean.FALSE;
            }

            // Kept in its own method; the whole request and parse for type 18 happen in
            // updateJobDetails.
            case 18:
                return updateJobDetails(params);

            case 17: {
                // The order is reversed from type 20: params[0] is the JSON body and params[1] the
                // invoice id in the path.
                String url = "https://api.service.example/pros-api/v1/job-invoices/" + params[1];
                ApiClient client = new ApiClient(url, "PUT");
                JobDetailsTaskFragment fragment = (JobDetailsTaskFragment) this.host;
                fragment.result = client.postJson((JSONObject) params[0]);
                // The response body is not parsed; onPostExecute uses only the success flag and
                // fragment.result.
                return StatusChecker.matches(fragment.result.code, 1);
            }

            case 16: {
                // The cast needs the varargs array itself to be a File[], as created by
                // execute(File...); an Object[] holding a File throws ClassCastException. Only the
                // first file is uploaded.
                File[] files = (File[]) params;
                ApiClient client = new ApiClient("https://api.service.example/pros-api/v1/profile-picture", "POST");
                ContactTaskFragment fragment = (ContactTaskFragment) this.host;
                File file = files[0];
                SessionManager.getInstance().getLoginToken(AppContext.appContext);
                // The boundary separates the multipart parts and must not occur inside the image
                // bytes; with a clock value of 12345 it reads "*****12345*****".
                String boundary = "*****" + System.currentTimeMillis() + "*****";
                String pictureUrl = "";
                InvalidResponse response;
                // Each failure inside this labeled block sets response and breaks out, so response
                // is always assigned when the block ends and the parsing below sees a single
                // result either way.
                upload:
                {
                    URL url;
                    try {
                        // The fixed URL passes through ApiHosts.resolve before it is opened; a
                        // MalformedURLException yields buildResult(0, "") as the result.
                        url = new URL(ApiHosts.resolve("https://api.service.example/pros-api/v1/profile-picture"));
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                        // A code of 0 with an empty body goes through the same status check below
                        // as any server reply.
                        response = client.buildResult(0, "");
                        break upload;
                    }
                    HttpURLConnection connection;
                    try {
                        connection = (HttpURLConnection) url.openConnection();
                        connection.setDoInput(true);
                        connection.setDoOutput(true);
                        connection.setUseCaches(false);
                        // Both timeouts are 125000 ms, that is 125 seconds, one for connecting and
                        // one for each read.
                        connection.setReadTimeout(125000);
                        connection.setConnectTimeout(125000);
                        connection.setRequestMethod("POST");
                        connection.addRequestProperty("Accept", "application/json");
                        // The boundary named in this header must be the same string written around
                        // the body below, or the server cannot split the parts.
                        connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
                        // All headers, the common ones included, must be set before
                        // getOutputStream connects, which is why they come first.
                        ApiClient.addCommonHeaders(connection);
                    } catch (IOException e) {
                        e.printStackTrace();
                        response = client.buildResult(0, "");
                        break upload;
                    }
                    DataOutputStream outputStream;
                    try {
                        // getOutputStream opens the connection; from here on an IOException gives
                        // the connection-error result instead of the code-0 result used above.
                        outputStream = new DataOutputStream(connection.getOutputStream());
                        // The body is one part: an opening boundary line, headers naming the field
                        // new_profile_picture and file name profile.jpeg, an empty line, the raw
                        // bytes, a CRLF, and the closing boundary ending in two dashes.
                        outputStream.writeBytes("--" + boundary + "\r\n");
                        outputStream.writeBytes("Content-Disposition: form-data; name=\"new_profile_picture\"; filename=\"profile.jpeg\"\r\n");
                        outputStream.writeBytes("\r\n");
                        // JobUtils.getFile converts the given File before it is opened; failing to
                        // open it is an IOException and gives the connection-error result.
                        FileInputStream fileInputStream = new FileInputStream(JobUtils.getFile(file));
                        byte[] buffer = new byte[8096];
                        // Copies in chunks of up to 8096 bytes until read returns -1 at end of
                        // file; a 20000-byte file is written as 8096, 8096 and 3808 bytes.
                        for (int read = fileInputStream.read(buffer, 0, 8096); read > 0; read = fileInputStream.read(buffer, 0, 8096)) {
                            outputStream.write(buffer, 0, read);
                        }
                        outputStream.writeBytes("\r\n");
                        outputStream.writeBytes("--" + boundary + "--\r\n");
                        fileInputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                        response = ApiClient.connectionErrorResult();
                        break upload;
                    }
                    int responseCode;
                    String body;
                    try {
                        // getResponseCode sends the request and waits for the reply; only 200
                        // reads the normal stream, and every other code reads the error stream so
                        // the server's error body still reaches buildResult.
                        responseCode = connection.getResponseCode();
                        body = responseCode == 200 ? ApiClient.readStream(connection.getInputStream())
                                : ApiClient.readStream(connection.getErrorStream());
                        outputStream.flush();
                        outputStream.close();
                    } catch (SocketTimeoutException e) {
                        e.printStackTrace();
                        response = ApiClient.timeoutResult();
                        break upload;
                    } catch (Exception e) {
                        e.printStackTrace();
                        response = ApiClient.connectionErrorResult();
                        break upload;
                    }
                    // Reached only when every step succeeded; buildResult turns the status code
                    // and body into the same result type the ApiClient calls return.
                    response = client.buildResult(responseCode, body);
                }
                // The upload result goes on the fragment just as the ApiClient branches store
                // theirs, so onPostExecute handles both alike.
                fragment.result = response;
                if (StatusChecker.matches(response.code, 1)) {
                    String message = fragment.result.message;
                    try {
                        JSONObject object = new JSONObject(message);
                        // A missing or null profile_picture_url leaves pictureUrl empty, and an
                        // empty value keeps the current AppContext.settings.pictureUrl;
                        // onPostExecute reloads the avatar from that field.
                        if (!object.isNull("profile_picture_url")) {
                            pictureUrl = object.getString("profile_picture_url");
                        }
                        if (!pictureUrl.isEmpty()) {
                            AppContext.settings.pictureUrl = pictureUrl;
                        }
                        // Success needs only a matching status and a parsable body, not a new URL.
                        return Boolean.TRUE;
                    } catch (Exception e) {
                        e.printStackTrace();
                        fragment.result.code = 2;
                        if (fragment.isAdded()) {
                            fragment.result.detail = fragment.getResources().getString(R.string.alert_api_invalid_response);
                        } else {
                            fragment.result.detail = "An unexpected error occured.";
                        }
                        return Boolean.FALSE;
                    }
                }
                return Boolean.FALSE;
            }

            case 15: {
                // Requires a JSONObject[] varargs array; only its first element is sent as the
                // body.
                JSONObject[] objects = (JSONObject[]) params;
                ApiClient client = new ApiClient("https://api.service.example/pros-api/v1/verify-phone/submit", "POST");
                ProfileMarkerTaskFragment fragment = (ProfileMarkerTaskFragment) this.host;
                boolean success = false;
                fragment.result = client.postJson(objects[0]);
                if (StatusChecker.matches(fragment.result.code, 1)) {
                    String message = fragment.result.message;
                    Settings settings = AppContext.settings;
                    parse:
                    {
                        try {
                            JSONObject object = new JSONObject(message);
                            try {
                                // optString yields an empty string for a missing key, and
                                // JobUtils.parseBoolean turns whatever string it gets into the
                                // value stored in settings.compact.
                                settings.compact = JobUtils.parseBoolean(object.optString("phone_is_verified"));
                                String phone;
                                if (object.isNull("mobile_phone")) {
                                    phone = "";
                                } else {
                                    phone = object.getString("mobile_phone");
                                }
                                // phone (see AccountSettingsActivity) is first
                                // set to the raw number, then overwritten with the formatted form.
                                settings.phone = phone;
                                settings.phone = JobUtils.formatPhone(phone);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                // A JSON error in these fields marks the result invalid and breaks
                                // out of the labeled block, skipping the assignments below so
                                // success stays false.
                                fragment.result.code = 2;
                                if (fragment.isAdded()) {
                                    fragment.result.detail = fragment.getResources().getString(R.string.alert_api_invalid_response);
                                    break parse;
                                }
                                fragment.result.detail = "An unexpected error occured.";
                                break parse;
                            }
                            // Reassigns the same Settings object read above; its phone fields were
                            // already changed in place.
                            AppContext.settings = settings;
                            success = true;
                        } catch (Exception e) {
                            // Catches errors outside the inner try, such as a body that is not a
                            // JSON object or a null AppContext.settings, with the same
                            // invalid-response handling.
                            e.printStackTrace();
                            fragment.result.code = 2;
                            if (fragment.isAdded()) {
                                fragment.result.detail = fragment.getResources().getString(R.string.alert_api_invalid_response);
                            } else {
                                fragment.result.detail = "An unexpected error occured.";
                            }
                        }
                    }
                }
                // success is false when the status check failed, when either catch ran, or when
                // the inner break skipped its assignment.
                return success;
            }

            case 14: {
                // params[1] is the job id placed in the path and params[0] the ticket body; the
                // response body is not parsed.
                String url = "https://api.service.example/pros-api/v1/jobs/" + params[1] + "/support-ticket/create";
                ApiClient client = new ApiClient(url, "POST");
                ReportTaskFragment fragment = (ReportTaskFragment) this.host;
                fragment.result = client.postJson((JSONObject) params[0]);
                return StatusChecker.matches(fragment.result.code, 1);
            }

            case 13: {
                Object[] objects = params;
                ApiClient client = new ApiClient("https://api.service.example/pros-api/v1/reviews", "POST");
                PayoutTaskFragment fragment = (PayoutTaskFragment) this.host;
                // success starts false and becomes true only after parseJob has filled
                // fragment.pendingJob.
                boolean success = false;
                fragment.result = client.postJson((JSONObject) objects[0]);
                if (StatusChecker.matches(fragment.result.code, 1)) {
                    String message = fragment.result.message;
                    // Same body handling as case 20, but the review is created with POST and the
                    // body comes from the first element of the parameters.
                    try {
                        JSONObject object = new JSONObject(message);
                        ApiJsonParser.parseJob(fragment.pendingJob, object);
                        success = true;
                    } catch (Exception e) {
                        e.printStackTrace();
                        fragment.result.code = 2;
                        if (fragment.isAdded()) {
                            fragment.result.detail = fragment.getResources().getString(R.string.alert_api_invalid_response);
                        } else {
                            fragment.result.detail = "An unexpected error occured.";
                        }
                    }
                }
                return success;
            }

            case 12: {
                // Sends the first JSONObject; the response body is not parsed, and on success
                // onPostExecute shows result.detail as the message.
                JSONObject[] objects = (JSONObject[]) params;
                ApiClient client = new ApiClient("https://api.service.example/pros-api/v1/verify-phone/request", "POST");
                RequestTaskFragment fragment = (RequestTaskFragment) this.host;
                fragment.result = client.postJson(objects[0]);
                return StatusChecker.matches(fragment.result.code, 1);
            }

            case 11: {
                JSONObject[] objects = (JSONObject[]) params;
                // A DELETE that still sends objects[0] as its body through postJson; the status
                // check alone decides success.
                ApiClient client = new ApiClient("https://api.service.example/pros-api/v1/logout", "DELETE");
                SearchTaskFragment fragment = (SearchTaskFragment) this.host;
                fragment.result = client.postJson(objects[0]);
                return StatusChecker.matches(fragment.result.code, 1);
            }

            case 10: {
                // The first element is added to the path as the content slug (Kotlin callers pass
                // an Object[]).
                Object[] slugs = params;
                boolean success = false;
                // The slug is appended as the last path segment, so a slug s requests
                // .../static-content/s.
                String url = "https://api.service.example/pros-api/v1/static-content/" + slugs[0];
                ApiClient client = new ApiClient(url, "GET");
                JobListTaskFragment fragment = (JobListTaskFragment) this.host;
                fragment.result = client.postJson(null);
                if (StatusChecker.matches(fragment.result.code, 1)) {
                    String message = fragment.result.message;
                    try {
                        // The body must be a JSON object; its content array is optional.
                        JSONArray jsonArray = new JSONObject(message).optJSONArray("content");
                        if (jsonArray != null && jsonArray.length() > 0) {
                            // A fresh list replaces items only when content has entries; with an
                            // empty or missing array, items keeps its previous value and success
                            // is still true.
                            fragment.items = new ArrayList<>();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject object = jsonArray.optJSONObject(i);
                                if (object != null) {
                                    KeyValue keyValue = new KeyValue();
                                    // heading goes to code and content to description; null fields
                                    // become empty strings, and array entries that are not objects
                                    // are skipped.
                                    keyValue.code = object.isNull("heading") ? "" : object.getString("heading");
                                    keyValue.description = object.isNull("content") ? "" : object.getString("content");
                                    fragment.items.add(keyValue);
                                }
                            }
                        }
                        // Reached whether or not content had any entries.
                        success = true;
                    } catch (Exception e) {
                        e.printStackTrace();
                        fragment.result.code = 2;
                        if (fragment.isAdded()) {
                            fragment.result.detail = fragment.getResources().getString(R.string.alert_api_invalid_response);
                        } else {
                            fragment.result.detail = "An unexpected error occured.";
                        }
                    }
                }
                return success;
            }

            case 9: {
                ApiClient client = new ApiClient("https://api.service.example/pros-api/v1/states", "GET");
                QuoteMarkerTaskFragment fragment = (QuoteMarkerTaskFragment) this.host;
                fragment.result = client.postJson(null);
                boolean success = true;
                if (StatusChecker.matches(fragment.result.code, 1)) {
                    String message = fragment.result.message;
                    try {
                        // The body must be a JSON array; c_2.P receives it only when it has
                        // entries, and an empty array still counts as success.
                        JSONArray jsonArray = new JSONArray(message);
                        if (jsonArray.length() > 0) {
                            c_2.P(jsonArray);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        fragment.result.code = 2;
                        if (fragment.isAdded()) {
                            fragment.result.detail = fragment.getResources().getString(R.string.alert_api_invalid_response);
                        } else {
                            fragment.result.detail = "An unexpected error occured.";
                        }
                        success = false;
                    }
                    // success is boxed to Boolean here; a non-matching status skips parsing and
                    // returns FALSE below.
                    return success;
                }
                return Boolean.FALSE;
            }

            case 8: {
                ApiClient client = new ApiClient("https://api.service.example/pros-api/v1/profile", "GET");
                ProfileLoadTaskFragment fragment = (ProfileLoadTaskFragment) this.host;
                fragment.result = client.postJson(null);
                boolean success = true;
                if (StatusChecker.matches(fragment.result.code, 1)) {
                    String message = fragment.result.message;
                    // Reuses the global Settings when there is one, otherwise starts a new object
                    // that becomes global only after parsing succeeds.
                    Settings settings = AppContext.settings;
                    if (settings == null) {
                        settings = new Settings();
                    }
                    try {
                        JSONObject object = new JSONObject(message);
                        // updatedAt is read from the lula_provider_preference preferences under
                        // preference_user_id, defaulting to 0; a null getActivity() throws into
                        // the catch below.
                        settings.updatedAt = fragment.getActivity().getSharedPreferences("lula_provider_preference", 0)
                                .getLong("preference_user_id", 0L);
                        // parseUserProfile fills settings from the body; the same object then goes
                        // on the result payload for onSuccess and into AppContext.settings.
                        ApiJsonParser.parseUserProfile(object, settings);
                        fragment.result.payload = settings;
                        AppContext.settings = settings;
                    } catch (Exception e) {
                        e.printStackTrace();
                        fragment.result.code = 2;
                        if (fragment.isAdded()) {
                            fragment.result.detail = fragment.getResources().getString(R.string.alert_api_invalid_response);
                        } else {
                            fragment.result.detail = "An unexpected error occured.";
                        }
                        success = false;
                    }
                } else {
                    success = false;
                }
                return success;
            }

            case 7: {
                ApiClient client = new ApiClient("https://api.service.example/pros-api/v1/notifications/counts", "GET");
                RatingTaskFragment fragment = (RatingTaskFragment) this.host;
                fragment.result = client.postJson(null);
                boolean success = true;
                if (StatusChecker.matches(fragment.result.code, 1)) {
                    String message = fragment.result.message;
                    try {
                        JSONObject object = new JSONObject(message);
                        // Missing or null counts become 0. The unread count goes into
                        // settings.sortOrder, which type 19 resets to 0 after marking all
                        // notifications read; a null AppContext.settings throws here and is
                        // handled as an invalid response.
                        AppContext.settings.sortOrder = object.isNull("un_read_notification_count") ? 0 : object.getInt("un_read_notification_count");
                        // These two counts live as globals on AppContext rather than on the
                        // fragment; onPostExecute only signals that they changed.
                        AppContext.requestsBadgeCount = object.isNull("open_request_count") ? 0 : object.getInt("open_request_count");
                        AppContext.claimedBadgeCount = object.isNull("claimed_request_count") ? 0 : object.getInt("claimed_request_count");
                    } catch (Exception e) {
                        e.printStackTrace();
                        fragment.result.code = 2;
                        if (fragment.isAdded()) {
                            fragment.result.detail = fragment.getResources().getString(R.string.alert_api_invalid_response);
                        } else {
                            fragment.result.detail = "An unexpected error occured.";
                        }
                        success = false;
                    }
                    return success;
                }
                return Boolean.FALSE;
            }

            case 6: {
                ApiClient client = new ApiClient("https://api.service.example/pros-api/v1/job-pass-reasons", "GET");
                ListTaskFragment fragment = (ListTaskFragment) this.host;
                fragment.result = client.postJson(null);
                boolean success = true;
                if (StatusChecker.matches(fragment.result.code, 1)) {
                    String message = fragment.result.message;
                    try {
                        // The body must be a JSON array; an empty array returns false without
                        // changing result.code, so onPostExecute takes its last branch.
                        JSONArray jsonArray = new JSONArray(message);
                        if (jsonArray.length() > 0) {
                            // The old list is cleared only once the new array is known to have
                            // entries, so an empty reply keeps the previous reasons.
                            fragment.items.clear();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                // getJSONObject throws for an entry that is not an object, which
                                // ends the loop and goes to the catch, leaving the entries added
                                // so far in items.
                                JSONObject object = jsonArray.getJSONObject(i);
                                if (object != null) {
                                    InvoiceMeta invoiceMeta = new InvoiceMeta();
                                    // job_pass_reason_id goes to id, label to title and slug to
                                    // description, with 0 or empty strings for null fields.
                                    invoiceMeta.id = object.isNull("job_pass_reason_id") ? 0L : object.getLong("job_pass_reason_id");
                                    invoiceMeta.title = object.isNull("label") ? "" : object.getString("label");
                                    invoiceMeta.description = object.isNull("slug") ? "" : object.getString("slug");
                                    fragment.items.add(invoiceMeta);
                                }
                            }
                        } else {
                            success = false;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        fragment.result.code = 2;
                        if (fragment.isAdded()) {
                            fragment.result.detail = fragment.getResources().getString(R.string.alert_api_invalid_response);
                        } else {
                            fragment.result.detail = "An unexpected error occured.";
                        }
                        success = false;
                    }
                    return success;
                }
                return Boolean.FALSE;
            }

            case 5: {
                // Requires a String[] varargs array; paths[0] is appended with no separator, so
                // "/42" gives .../jobs/42 and the value must carry its own leading slash or query.
                String[] paths = (String[]) params;
                boolean success = false;
                String url = "https://api.service.example/pros-api/v1/jobs" + paths[0];
                ApiClient client = new ApiClient(url, "GET");
                JobFetchTaskFragment fragment = (JobFetchTaskFragment) this.host;
                fragment.result = client.postJson(null);
                if (StatusChecker.matches(fragment.result.code, 1)) {
                    String message = fragment.result.message;
                    try {
                        JSONObject object = new JSONObject(message);
                        // A JSON error inside parseJob is only logged; success stays true once the
                        // body is a JSON object, even when parseJob threw.
                        try {
                            ApiJsonParser.parseJob(fragment.job, object);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        success = true;
                    } catch (Exception e) {
                        e.printStackTrace();
                        fragment.result.code = 2;
                        if (fragment.isAdded()) {
                            fragment.result.detail = fragment.getResources().getString(R.string.alert_api_invalid_response);
                        } else {
                            fragment.result.detail = "An unexpected error occured.";
                        }
                    }
                }
                return success;
            }

            case 4: {
                // params[0] is a full URL for ApiClient.fetchUrl and params[1] a boxed row index,
                // returned on success so onPostExecute knows which list item to update.
                String url = (String) params[0];
                Integer index = (Integer) params[1];
                DeadlineTaskFragment fragment = (DeadlineTaskFragment) this.host;
                fragment.result = ApiClient.fetchUrl(url);
                if (StatusChecker.matches(fragment.result.code, 1)) {
                    String message = fragment.result.message;
                    try {
                        // c_2.G derives a long from the body into fragment.deadline; zero counts
                        // as no result and leads to -1.
                        fragment.deadline = c_2.G(new JSONObject(message));
                        if (fragment.deadline != 0L) {
                            return index;
                        }
                    } catch (JSONException e) {
                        // A JSON error is only logged; result.code is left as it was and the task
                        // returns -1.
                        e.printStackTrace();
                    }
                }
                // -1 is autoboxed to Integer and makes onPostExecute skip the row update.
                return -1;
            }

            case 3: {
                // Requires a String[]; urls[0] is a full URL fetched as given, without the API
                // base path.
                String[] urls = (String[]) params;
                boolean success = false;
                String url = urls[0];
                SearchQueryTaskFragment fragment = (SearchQueryTaskFragment) this.host;
                fragment.result = ApiClient.fetchUrl(url);
                if (StatusChecker.matches(fragment.result.code, 1)) {
                    String message = fragment.result.message;
                    try {
                        fragment.query = c_2.F(new JSONObject(message));
                        // success needs a non-empty query from c_2.F; an empty string or a JSON
                        // error both return false without touching result.code.
                        if (!fragment.query.isEmpty()) {
                            success = true;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                return success;
            }

            case 2: {
                // The query parameter is fixed in the URL; the body must be a JSON array.
                ApiClient client = new ApiClient("https://api.service.example/pros-api/v1/fleet-users?is_requested_from_jobs=true", "GET");
                JobListTaskFragment2 fragment = (JobListTaskFragment2) this.host;
                fragment.result = client.postJson(null);
                boolean success = true;
                if (StatusChecker.matches(fragment.result.code, 1)) {
                    String message = fragment.result.message;
                    try {
                        JSONArray jsonArray = new JSONArray(message);
                        if (jsonArray.length() > 0) {
                            // c_2.H receives the current job, the array and fragment.jobs; it runs
                            // only for a non-empty array, and an empty array still returns true.
                            c_2.H(fragment.currentJob, jsonArray, fragment.jobs);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        fragment.result.code = 2;
                        if (fragment.isAdded()) {
                            fragment.result.detail = fragment.getResources().getString(R.string.alert_api_invalid_response);
                        } else {
                            fragment.result.detail = "An unexpected error occured.";
                        }
                        success = false;
                    }
                    return success;
                }
                return Boolean.FALSE;
            }

            case 1: {
                // The DELETE reply may name a replacement picture URL; only a non-empty one
                // replaces the stored URL, otherwise settings keeps the old value.
                ApiClient client = new ApiClient("https://api.service.example/pros-api/v1/profile-picture", "DELETE");
                FleetUsersTaskFragment fragment = (FleetUsersTaskFragment) this.host;
                fragment.result = client.postJson(null);
                if (StatusChecker.matches(fragment.result.code, 1)) {
                    String message = fragment.result.message;
                    try {
                        JSONObject object = new JSONObject(message);
                        String pictureUrl;
                        if (object.isNull("profile_picture_url")) {
                            pictureUrl = "";
                        } else {
                            pictureUrl = object.getString("profile_picture_url");
                        }
                        if (!pictureUrl.isEmpty()) {
                            AppContext.settings.pictureUrl = pictureUrl;
                        }
                        return Boolean.TRUE;
                    } catch (Exception e) {
                        e.printStackTrace();
                        fragment.result.code = 2;
                        if (fragment.isAdded()) {
                            fragment.result.detail = fragment.getResources().getString(R.string.alert_api_invalid_response);
                        } else {
                            fragment.result.detail = "An unexpected error occured.";
                        }
                        return Boolean.FALSE;
                    }
                }
                return Boolean.FALSE;
            }

            case 0: {
                // Requires a JSONObject[]; the first element is the password-change body, and
                // success depends only on the status check.
                JSONObject[] objects = (JSONObject[]) params;
                ApiClient client = new ApiClient("https://api.service.example/pros-api/v1/change-password", "POST");
                AttachmentTaskFragment fragment = (AttachmentTaskFragment) this.host;
                fragment.result = client.postJson(objects[0]);
                return StatusChecker.matches(fragment.result.code, 1);
            }
        }
        // Reached for any type with no case above. Requires a JSONObject[] whose first element is
        // the hourly price body.
        JSONObject[] objects = (JSONObject[]) params;
        StringBuilder builder = new StringBuilder("https://api.service.example/pros-api/v1/jobs/");
        QuoteSubmitTaskFragment fragment = (QuoteSubmitTaskFragment) this.host;
        // The URL comes from ViewInflater.buildPath, given the job's updatedAt, the
        // /update-hourly-price suffix and the builder already holding the jobs base path.
        String url = ViewInflater.buildPath(fragment.job.updatedAt, "/update-hourly-price", builder);
        ApiClient client = new ApiClient(url, "POST");
        boolean success = false;
        fragment.result = client.postJson(objects[0]);
        if (StatusChecker.matches(fragment.result.code, 1)) {
            String message = fragment.result.message;
            try {
                // The updated job sits under the job key; without it the call still succeeds and
                // fragment.job stays as it was.
                JSONObject jobObject = new JSONObject(message).optJSONObject("job");
                if (jobObject != null) {
                    try {
                        ApiJsonParser.parseJob(fragment.job, jobObject);
                    } catch (JSONException e) {
                        // A JSON error while copying the job is only logged and does not clear
                        // success.
                        e.printStackTrace();
                    }
                }
                success = true;
            } catch (Exception e) {
                e.printStackTrace();
                fragment.result.code = 2;
                if (fragment.isAdded()) {
                    fragment.result.detail = fragment.getResources().getString(R.string.alert_api_invalid_response);
                } else {
                    fragment.result.detail = "An unexpected error occured.";
                }
            }
        }
        return success;
    }

    /**
     * Runs on the main thread with the value doInBackground returned. Most branches follow one
     * pattern: on success the listener's success path runs, on a failure whose code matches 3 the
     * whole result goes to showError or onNotificationResult, and otherwise result.detail is shown
     * in an error dialog. A null listener makes the branch do nothing.
     */
    @Override
    public final void onPostExecute(Object outcome) {
        // The cases must mirror those in doInBackground; every case returns, so only unmatched
        // types reach the hourly-price handling after the switch.
        switch (this.type) {
            case 20: {
                // The cast relies on type 20 returning a Boolean; the if unboxes it.
                Boolean success = (Boolean) outcome;
                JobTaskFragment fragment = (JobTaskFragment) this.host;
                super.onPostExecute(success);
                if (success) {
                    // The listener is cast straight to RateCustomerActivity, so type 20 works only
                    // when started from that screen.
                    CacheMarker callbacks = fragment.listener;
                    if (callbacks != null) {
                        String detail = fragment.result.detail;
                        RateCustomerActivity activity = (RateCustomerActivity) callbacks;
                        activity.dismissProgress();
                        // The rating and comment are cleared before finishing, and the activity
                        // result is set for the screen that opened it.
                        activity.ratingBar.setRating(0.0f);
                        activity.commentEditText.setText("");
                        activity.setResult(-1);
                        activity.finish();
                    }
                } else if (StatusChecker.matches(fragment.result.code, 3)) {
                    CacheMarker callbacks = fragment.listener;
                    if (callbacks != null) {
                        InvalidResponse invalidResponse = fragment.result;
                        ((BaseActivity) callbacks).showError(invalidResponse);
                    }
                } else {
                    CacheMarker callbacks = fragment.listener;
                    if (callbacks != null) {
                        InvalidResponse invalidResponse = fragment.result;
                        BaseActivity activity = (RateCustomerActivity) callbacks;
                        // Progress is dismissed first, then result.detail is shown, holding either
                        // the server's error or the invalid-response text set in doInBackground.
                        activity.dismissProgress();
                        activity.showErrorDialog(invalidResponse.detail, false);
                    }
                }
                return;
            }

            case 19: {
                Boolean success = (Boolean) outcome;
                CancelTaskFragment2 fragment = (CancelTaskFragment2) this.host;
                super.onPostExecute(success);
                if (success) {
                    CancelCallbacks2 callbacks = fragment.callbacks;
                    if (callbacks != null) {
                        NotificationsActivity activity = (NotificationsActivity) callbacks;
                        activity.progressBar.setVisibility(8);
                        // Matches the server-side read-all by zeroing the local unread count that
                        // type 7 stores in sortOrder.
                        AppContext.settings.sortOrder = 0;
                        // The list is reloaded from its first page only when checkNetwork(true)
                        // passes; notifyDataSetChanged runs either way to redraw the current data.
                        if (activity.checkNetwork(true)) {
                            activity.initPagingState();
                            activity.fetchNotifications(Boolean.FALSE);
                        }
                        activity.adapter.notifyDataSetChanged();
                    }
                } else if (StatusChecker.matches(fragment.result.code, 3)) {
                    CancelCallbacks2 callbacks = fragment.callbacks;
                    if (callbacks != null) {
                        InvalidResponse invalidResponse = fragment.result;
                        ((NotificationsActivity) callbacks).showError(invalidResponse);
                    }
                } else {
                    CancelCallbacks2 callbacks = fragment.callbacks;
                    if (callbacks != null) {
                        InvalidResponse invalidResponse = fragment.result;
                        NotificationsActivity activity = (NotificationsActivity) callbacks;
                        activity.progressBar.setVisibility(8);
                        activity.showErrorDialog(invalidResponse.detail, false);
                    }
                }
                return;
            }

            case 18: {
                Boolean success = (Boolean) outcome;
                JobSubmitTaskFragment fragment = (JobSubmitTaskFragment) this.host;
                super.onPostExecute(success);
                if (success) {
                    QuoteStatusCallbacks callbacks = fragment.callbacks;
                    if (callbacks != null) {
                        // The callbacks here are an interface, not a cast activity; success passes
                        // the fragment's jobKey, while both failure paths pass the whole result.
                        callbacks.onMessage(fragment.jobKey);
                    }
                } else if (StatusChecker.matches(fragment.result.code, 3)) {
                    QuoteStatusCallbacks callbacks = fragment.callbacks;
                    if (callbacks != null) {
                        callbacks.onNotificationResult(fragment.result);
                    }
                } else {
                    QuoteStatusCallbacks callbacks = fragment.callbacks;
                    if (callbacks != null) {
                        callbacks.onFailure2(fragment.result);
                    }
                }
                return;
            }

            case 17: {
                Boolean success = (Boolean) outcome;
                JobDetailsTaskFragment fragment = (JobDetailsTaskFragment) this.host;
                super.onPostExecute(success);
                if (success) {
                    // Success calls finishWithSuccess on the update-price screen; the response
                    // body was never parsed.
                    UpdatePriceView updatePriceView = fragment.callbacks;
                    if (updatePriceView != null) {
                        String detail = fragment.result.detail;
                        ((JobUpdatePriceActivity) updatePriceView).finishWithSuccess();
                    }
                } else if (StatusChecker.matches(fragment.result.code, 3)) {
                    UpdatePriceView updatePriceView = fragment.callbacks;
                    if (updatePriceView != null) {
                        InvalidResponse invalidResponse = fragment.result;
                        ((JobUpdatePriceActivity) updatePriceView).showError(invalidResponse);
                    }
                } else {
                    UpdatePriceView updatePriceView = fragment.callbacks;
                    if (updatePriceView != null) {
                        InvalidResponse invalidResponse = fragment.result;
                        BaseActivity activity = (JobUpdatePriceActivity) updatePriceView;
                        activity.dismissProgress();
                        activity.showErrorDialog(invalidResponse.detail, false);
                    }
                }
                return;
            }

            case 16: {
                Boolean success = (Boolean) outcome;
                ContactTaskFragment fragment = (ContactTaskFragment) this.host;
                super.onPostExecute(success);
                if (success) {
                    ContactMarker callbacks = fragment.callbacks;
                    if (callbacks != null) {
                        String detail = fragment.result.detail;
                        // On success the server's detail message is shown in a dialog, and only
                        // then is progress dismissed.
                        AccountSettingsActivity activity = (AccountSettingsActivity) callbacks;
                        AnalyticsEvent event = AnalyticsEvent.AMPLITUDE_LOGIN;
                        // Logs the PROFILE PICTURE UPDATE event with a null first argument.
                        AppContext.logEvent(null, "PROFILE PICTURE UPDATE");
                        activity.showErrorDialog(detail, false);
                        activity.dismissProgress();
                        // Reads AppContext.settings after doInBackground may have stored a new
                        // pictureUrl, and reloads the avatar from it together with settings.theme.
                        Settings settings = AppContext.settings;
                        activity.settings = settings;
                        activity.avatarImage.loadImage(settings.pictureUrl, settings.theme);
                    }
                } else if (StatusChecker.matches(fragment.result.code, 3)) {
                    ContactMarker callbacks = fragment.callbacks;
                    if (callbacks != null) {
                        InvalidResponse invalidResponse = fragment.result;
                        ((AccountSettingsActivity) callbacks).showError(invalidResponse);
                    }
                } else {
                    ContactMarker callbacks = fragment.callbacks;
                    if (callbacks != null) {
                        InvalidResponse invalidResponse = fragment.result;
                        BaseActivity activity = (AccountSettingsActivity) callbacks;
                        activity.dismissProgress();
                        activity.showErrorDialog(invalidResponse.detail, false);
                    }
                }
                return;
            }

            case 15: {
                Boolean success = (Boolean) outcome;
                ProfileMarkerTaskFragment fragment = (ProfileMarkerTaskFragment) this.host;
                super.onPostExecute(success);
                if (success) {
                    ProfileMarkerCallbacks callbacks = fragment.callbacks;
                    if (callbacks != null) {
                        // The phone settings were already updated in doInBackground; the screen
                        // only sets its result and closes.
                        VerifyPhoneNumberActivity activity = (VerifyPhoneNumberActivity) callbacks;
                        activity.dismissProgress();
                        activity.setResult(-1);
                        activity.finish();
                    }
                } else if (StatusChecker.matches(fragment.result.code, 3)) {
                    ProfileMarkerCallbacks callbacks = fragment.callbacks;
                    if (callbacks != null) {
                        InvalidResponse invalidResponse = fragment.result;
                        ((BaseActivity) callbacks).showError(invalidResponse);
                    }
                } else {
                    ProfileMarkerCallbacks callbacks = fragment.callbacks;
                    if (callbacks != null) {
                        InvalidResponse invalidResponse = fragment.result;
                        BaseActivity activity = (VerifyPhoneNumberActivity) callbacks;
                        activity.dismissProgress();
                        activity.showErrorDialog(invalidResponse.detail, false);
                    }
                }
                return;
            }

            case 14: {
                Boolean success = (Boolean) outcome;
                ReportTaskFragment fragment = (ReportTaskFragment) this.host;
                super.onPostExecute(success);
                if (success) {
                    // A created ticket closes the screen through RateCustomerActivity.close.
                    ReportCallbacks callbacks = fragment.listener;
                    if (callbacks != null) {
                        ((RateCustomerActivity) callbacks).close();
                    }
                } else if (StatusChecker.matches(fragment.result.code, 3)) {
                    ReportCallbacks callbacks = fragment.listener;
                    if (callbacks != null) {
                        InvalidResponse invalidResponse = fragment.result;
                        ((BaseActivity) callbacks).showError(invalidResponse);
                    }
                } else {
                    ReportCallbacks callbacks = fragment.listener;
                    // A failed ticket that does not match code 3 shows the error and leaves the
                    // screen open.
                    if (callbacks != null) {
                        InvalidResponse invalidResponse = fragment.result;
                        BaseActivity activity = (RateCustomerActivity) callbacks;
                        activity.dismissProgress();
                        activity.showErrorDialog(invalidResponse.detail, false);
                    }
                }
                return;
            }

            case 13: {
                Boolean success = (Boolean) outcome;
                PayoutTaskFragment fragment = (PayoutTaskFragment) this.host;
                super.onPostExecute(success);
                if (success) {
                    // Same handling as type 20 on the same RateCustomerActivity, for the review
                    // created with POST.
                    PayoutCallbacks callbacks = fragment.listener;
                    if (callbacks != null) {
                        String detail = fragment.result.detail;
                        RateCustomerActivity activity = (RateCustomerActivity) callbacks;
                        activity.dismissProgress();
                        activity.ratingBar.setRating(0.0f);
                        activity.commentEditText.setText("");
                        activity.setResult(-1);
                        activity.finish();
                    }
                } else if (StatusChecker.matches(fragment.result.code, 3)) {
                    PayoutCallbacks callbacks = fragment.listener;
                    if (callbacks != null) {
                        InvalidResponse invalidResponse = fragment.result;
                        ((BaseActivity) callbacks).showError(invalidResponse);
                    }
                } else {
                    PayoutCallbacks callbacks = fragment.listener;
                    if (callbacks != null) {
                        InvalidResponse invalidResponse = fragment.result;
                        BaseActivity activity = (RateCustomerActivity) callbacks;
                        activity.dismissProgress();
                        activity.showErrorDialog(invalidResponse.detail, false);
                    }
                }
                return;
            }

            case 12: {
                Boolean success = (Boolean) outcome;
                RequestTaskFragment fragment = (RequestTaskFragment) this.host;
                super.onPostExecute(success);
                if (success) {
                    TaskCallbacks taskCallbacks = fragment.listener;
                    if (taskCallbacks != null) {
                        String detail = fragment.result.detail;
                        AccountSettingsActivity accountSettingsActivity = (AccountSettingsActivity) taskCallbacks;
                        accountSettingsActivity.dismissProgress();
                        // Success shows a dialog built here rather than showErrorDialog: titled
                        // with the app name, showing result.detail, not cancelable, with one OK
                        // button carrying an empty Message, and a DialogShowListener created with
                        // 1 as its third argument attached before show.
                        AlertDialog alertDialog = new AlertDialog.Builder(accountSettingsActivity).create();
                        alertDialog.setTitle(accountSettingsActivity.getResources().getString(R.string.app_name));
                        alertDialog.setMessage(detail);
                        alertDialog.setCancelable(false);
                        alertDialog.setButton(-1, accountSettingsActivity.getResources().getString(R.string.ok), new Message());
                        alertDialog.setOnShowListener(new DialogShowListener(accountSettingsActivity, alertDialog, 1));
                        alertDialog.show();
                    }
                } else if (StatusChecker.matches(fragment.result.code, 3)) {
                    TaskCallbacks taskCallbacks = fragment.listener;
                    if (taskCallbacks != null) {
                        InvalidResponse invalidResponse = fragment.result;
                        ((AccountSettingsActivity) taskCallbacks).showError(invalidResponse);
                    }
                } else {
                    TaskCallbacks taskCallbacks = fragment.listener;
                    if (taskCallbacks != null) {
                        InvalidResponse invalidResponse = fragment.result;
                        BaseActivity activity = (AccountSettingsActivity) taskCallbacks;
                        activity.dismissProgress();
                        activity.showErrorDialog(invalidResponse.detail, false);
                    }
                }
                return;
            }

            case 11: {
                Boolean success = (Boolean) outcome;
                SearchTaskFragment fragment = (SearchTaskFragment) this.host;
                super.onPostExecute(success);
                if (success) {
                    ProfileCallbacksMarker callbacks = fragment.callbacks;
                    if (callbacks != null) {
                        String detail = fragment.result.detail;
                        SettingsActivity settingsActivity = (SettingsActivity) callbacks;
                        // The local session is cleared with logout2 only after the server accepted
                        // the logout; LoginActivity is then started with the given flags and this
                        // screen finishes.
                        settingsActivity.logout2();
                        settingsActivity.dismissProgress();
                        Intent intent = new Intent(settingsActivity, LoginActivity.class);
                        intent.setFlags(268468224);
                        settingsActivity.startActivity(intent);
                        settingsActivity.finish();
                    }
                } else if (StatusChecker.matches(fragment.result.code, 3)) {
                    ProfileCallbacksMarker callbacks = fragment.callbacks;
                    if (callbacks != null) {
                        InvalidResponse invalidResponse = fragment.result;
                        ((SettingsActivity) callbacks).showError(invalidResponse);
                    }
                } else {
                    ProfileCallbacksMarker callbacks = fragment.callbacks;
                    if (callbacks != null) {
                        InvalidResponse invalidResponse = fragment.result;
                        BaseActivity activity = (SettingsActivity) callbacks;
                        activity.dismissProgress();
                        activity.showErrorDialog(invalidResponse.detail, false);
                    }
                }
                return;
            }

            case 10: {
                Boolean success = (Boolean) outcome;
                JobListTaskFragment fragment = (JobListTaskFragment) this.host;
                super.onPostExecute(success);
                if (success) {
                    JobListCallbacks callbacks = fragment.callbacks;
                    if (callbacks != null) {
                        // Passes items as doInBackground left them: a new list when content had
                        // entries, otherwise the field's previous value.
                        callbacks.onListLoaded(fragment.items);
                    }
                } else if (StatusChecker.matches(fragment.result.code, 3)) {
                    JobListCallbacks callbacks = fragment.callbacks;
                    if (callbacks != null) {
                        callbacks.onNotificationResult(fragment.result);
                    }
                } else {
                    JobListCallbacks callbacks = fragment.callbacks;
                    if (callbacks != null) {
                        // Any other failure reports an empty state through onEmpty rather than an
                        // error dialog.
                        callbacks.onEmpty();
                    }
                }
                return;
            }

            case 9: {
                Boolean success = (Boolean) outcome;
                QuoteMarkerTaskFragment fragment = (QuoteMarkerTaskFragment) this.host;
                super.onPostExecute(success);
                if (success) {
                    QuoteCallbacksMarker callbacks = fragment.callbacks;
                    // Success asks AccountSettingsActivity to load the state names; the states
                    // array was already handed to c_2.P in doInBackground.
                    if (callbacks != null) {
                        ((AccountSettingsActivity) callbacks).loadStateNames();
                    }
                } else if (StatusChecker.matches(fragment.result.code, 3)) {
                    QuoteCallbacksMarker callbacks = fragment.callbacks;
                    if (callbacks != null) {
                        InvalidResponse invalidResponse = fragment.result;
                        ((AccountSettingsActivity) callbacks).showError(invalidResponse);
                    }
                } else {
                    // This failure path shows the dialog without calling dismissProgress first.
                    QuoteCallbacksMarker callbacks = fragment.callbacks;
                    if (callbacks != null) {
                        InvalidResponse invalidResponse = fragment.result;
                        ((AccountSettingsActivity) callbacks).showErrorDialog(invalidResponse.detail, false);
                    }
                }
                return;
            }

            case 8: {
                Boolean success = (Boolean) outcome;
                super.onPostExecute(success);
                ProfileLoadTaskFragment fragment = (ProfileLoadTaskFragment) this.host;
                // A single null check covers all three outcomes; onSuccess receives the result
                // whose payload holds the parsed Settings.
                if (fragment.callbacks != null) {
                    if (success) {
                        fragment.callbacks.onSuccess(fragment.result);
                    } else if (StatusChecker.matches(fragment.result.code, 3)) {
                        fragment.callbacks.onNotificationResult(fragment.result);
                    } else {
                        fragment.callbacks.onFailure(fragment.result);
                    }
                }
                return;
            }

            case 7: {
                Boolean success = (Boolean) outcome;
                RatingTaskFragment fragment = (RatingTaskFragment) this.host;
                super.onPostExecute(success);
                if (success) {
                    RatingCallbacks callbacks = fragment.listener;
                    if (callbacks != null) {
                        // Carries no data; the counts are already in AppContext and
                        // settings.sortOrder.
                        callbacks.onRatingSuccess();
                    }
                } else if (StatusChecker.matches(fragment.result.code, 3)) {
                    RatingCallbacks callbacks = fragment.listener;
                    if (callbacks != null) {
                        callbacks.onNotificationResult(fragment.result);
                    }
                } else {
                    RatingCallbacks callbacks = fragment.listener;
                    if (callbacks != null) {
                        callbacks.onRatingFailed();
                    }
                }
                return;
            }

            case 6: {
                Boolean success = (Boolean) outcome;
                ListTaskFragment fragment = (ListTaskFragment) this.host;
                super.onPostExecute(success);
                if (success) {
                    TaskCallbacks2 callbacks = fragment.listener;
                    if (callbacks != null) {
                        JobDetailsActivity jobDetailsActivity = (JobDetailsActivity) callbacks;
                        // The job is passed only when a claim was waiting, and the flag is cleared
                        // first so it is handled once.
                        if (jobDetailsActivity.pendingClaim) {
                            jobDetailsActivity.pendingClaim = false;
                            jobDetailsActivity.passJob();
                        }
                    }
                } else if (StatusChecker.matches(fragment.result.code, 3)) {
                    TaskCallbacks2 callbacks = fragment.listener;
                    if (callbacks != null) {
                        InvalidResponse invalidResponse = fragment.result;
                        ((JobDetailsActivity) callbacks).showError(invalidResponse);
                    }
                } else {
                    // Other failures clear the waiting claim without passing the job.
                    TaskCallbacks2 callbacks = fragment.listener;
                    if (callbacks != null) {
                        ((JobDetailsActivity) callbacks).pendingClaim = false;
                    }
                }
                return;
            }

            case 5: {
                Boolean success = (Boolean) outcome;
                super.onPostExecute(success);
                JobFetchTaskFragment fragment = (JobFetchTaskFragment) this.host;
                if (fragment.callbacks != null) {
                    if (success) {
                        // Names as they stand: success calls onCancelled, and a failure not
                        // matching 3 calls onUpdated with the result.
                        fragment.callbacks.onCancelled();
                    } else if (StatusChecker.matches(fragment.result.code, 3)) {
                        fragment.callbacks.onNotificationResult(fragment.result);
                    } else {
                        fragment.callbacks.onUpdated(fragment.result);
                    }
                }
                return;
            }

            case 4: {
                Integer index = (Integer) outcome;
                DeadlineTaskFragment fragment = (DeadlineTaskFragment) this.host;
                super.onPostExecute(index);
                // An index of 0 or more means c_2.G gave a non-zero value; the row is updated only
                // while the first tab is shown and the requests fragment is found by its tag.
                if (index.intValue() > -1) {
                    ReportCallbacksMarker callbacks = fragment.callbacks;
                    if (callbacks != null) {
                        long deadline = fragment.deadline;
                        int position = index;
                        HomeActivity activity = (HomeActivity) callbacks;
                        if (activity.tabHost.getCurrentTab() == 0 && activity.getSupportFragmentManager().findFragmentByTag("fragment_tag_tab_job_requests") != null) {
                            JobListAdapter adapter = ((OpenJobsFragment) activity.getSupportFragmentManager().findFragmentByTag("fragment_tag_tab_job_requests")).adapter;
                            ArrayList items = adapter.items;
                            // The bounds check guards against a list shorter than the stored
                            // position; the value goes into job.distanceMeters and the adapter
                            // redraws that row.
                            if (position > -1 && position < items.size()) {
                                Job job = (Job) items.get(position);
                                if (job != null) {
                                    job.distanceMeters = deadline;
                                }
                            }
                            adapter.notifyItemChanged(position);
                        }
                    }
                } else if (fragment.callbacks != null) {
                    // A -1 outcome leads to no screen update.
                    String detail = fragment.result.detail;
                }
                return;
            }

            case 3: {
                Boolean success = (Boolean) outcome;
                SearchQueryTaskFragment fragment = (SearchQueryTaskFragment) this.host;
                super.onPostExecute(success);
                if (success) {
                    SearchCallbacks callbacks = fragment.callbacks;
                    if (callbacks != null) {
                        // The query from c_2.F goes to setQuery; every failure, including code 3,
                        // calls setQuery(null) instead.
                        String query = fragment.query;
                        ((JobEnRouteActivity) callbacks).setQuery(query);
                    }
                } else {
                    SearchCallbacks callbacks = fragment.callbacks;
                    if (callbacks != null) {
                        String detail = fragment.result.detail;
                        ((JobEnRouteActivity) callbacks).setQuery(null);
                    }
                }
                return;
            }

            case 2: {
                Boolean success = (Boolean) outcome;
                super.onPostExecute(success);
                JobListTaskFragment2 fragment = (JobListTaskFragment2) this.host;
                if (fragment.callbacks != null) {
                    if (success) {
                        // Success hands fragment.pendingJobs to onJobsLoaded; a failure not
                        // matching 3 calls onJobLoaded with the result.
                        fragment.callbacks.onJobsLoaded(fragment.pendingJobs);
                    } else if (StatusChecker.matches(fragment.result.code, 3)) {
                        fragment.callbacks.onNotificationResult(fragment.result);
                    } else {
                        fragment.callbacks.onJobLoaded(fragment.result);
                    }
                }
                return;
            }

            case 1: {
                Boolean success = (Boolean) outcome;
                FleetUsersTaskFragment fragment = (FleetUsersTaskFragment) this.host;
                super.onPostExecute(success);
                if (success) {
                    FleetUsersTaskCallbacks callbacks = fragment.callbacks;
                    if (callbacks != null) {
                        // Same as the upload success of type 16 but without the message dialog;
                        // the avatar reloads from whatever URL settings holds, which after an
                        // empty reply is the old one.
                        String detail = fragment.result.detail;
                        AccountSettingsActivity activity = (AccountSettingsActivity) callbacks;
                        AnalyticsEvent event = AnalyticsEvent.AMPLITUDE_LOGIN;
                        AppContext.logEvent(null, "PROFILE PICTURE UPDATE");
                        activity.dismissProgress();
                        Settings settings = AppContext.settings;
                        activity.settings = settings;
                        activity.avatarImage.loadImage(settings.pictureUrl, settings.theme);
                    }
                } else if (StatusChecker.matches(fragment.result.code, 3)) {
                    FleetUsersTaskCallbacks callbacks = fragment.callbacks;
                    if (callbacks != null) {
                        InvalidResponse invalidResponse = fragment.result;
                        ((AccountSettingsActivity) callbacks).showError(invalidResponse);
                    }
                } else {
                    FleetUsersTaskCallbacks callbacks = fragment.callbacks;
                    if (callbacks != null) {
                        InvalidResponse invalidResponse = fragment.result;
                        BaseActivity activity = (AccountSettingsActivity) callbacks;
                        activity.dismissProgress();
                        activity.showErrorDialog(invalidResponse.detail, false);
                    }
                }
                return;
            }

            case 0: {
                Boolean success = (Boolean) outcome;
                AttachmentTaskFragment fragment = (AttachmentTaskFragment) this.host;
                super.onPostExecute(success);
                if (success) {
                    AttachmentCallbacks attachmentCallbacks = fragment.listener;
                    if (attachmentCallbacks != null) {
                        String detail = fragment.result.detail;
                        BaseActivity activity = (ChangePasswordActivity) attachmentCallbacks;
                        AnalyticsEvent event = AnalyticsEvent.AMPLITUDE_LOGIN;
                        // Logs CHANGE PASSWORD and shows the server's message with true as the
                        // second argument, while every error path passes false.
                        AppContext.logEvent(null, "CHANGE PASSWORD");
                        activity.dismissProgress();
                        activity.showErrorDialog(detail, true);
                    }
                } else if (StatusChecker.matches(fragment.result.code, 3)) {
                    AttachmentCallbacks attachmentCallbacks = fragment.listener;
                    if (attachmentCallbacks != null) {
                        InvalidResponse invalidResponse = fragment.result;
                        ((ChangePasswordActivity) attachmentCallbacks).showError(invalidResponse);
                    }
                } else {
                    AttachmentCallbacks attachmentCallbacks = fragment.listener;
                    if (attachmentCallbacks != null) {
                        InvalidResponse invalidResponse = fragment.result;
                        BaseActivity activity = (ChangePasswordActivity) attachmentCallbacks;
                        activity.dismissProgress();
                        activity.showErrorDialog(invalidResponse.detail, false);
                    }
                }
                return;
            }
        }
        // Handles every type without a case above, matching the hourly-price request in
        // doInBackground.
        Boolean success = (Boolean) outcome;
        QuoteSubmitTaskFragment fragment = (QuoteSubmitTaskFragment) this.host;
        super.onPostExecute(success);
        // On success progress is dismissed and the summary screen is asked to request the job
        // details again.
        if (success) {
            QuoteReviewMarker callbacks = fragment.callbacks;
            if (callbacks != null) {
                JobSummaryActivity activity = (JobSummaryActivity) callbacks;
                activity.dismissProgress();
                activity.requestJobDetails();
            }
        } else if (StatusChecker.matches(fragment.result.code, 3)) {
            QuoteReviewMarker callbacks = fragment.callbacks;
            if (callbacks != null) {
                InvalidResponse invalidResponse = fragment.result;
                ((JobSummaryActivity) callbacks).showError(invalidResponse);
            }
        } else {
            QuoteReviewMarker callbacks = fragment.callbacks;
            if (callbacks != null) {
                InvalidResponse invalidResponse = fragment.result;
                BaseActivity activity = (JobSummaryActivity) callbacks;
                activity.dismissProgress();
                activity.showErrorDialog(invalidResponse.detail, false);
            }
        }
    }

    /**
     * Shortcut for the mark-all-read request, type 19.
     */
    public ApiRequestTask2(CancelTaskFragment2 fragment) {
        this.type = 19;
        this.host = fragment;
    }

    /**
     * Shortcut for type 5: stores job on the fragment first, so the parse in doInBackground writes
     * into this caller-supplied Job.
     */
    public ApiRequestTask2(JobFetchTaskFragment fragment, Job job) {
        this.type = 5;
        this.host = fragment;
        fragment.job = job;
    }
}
