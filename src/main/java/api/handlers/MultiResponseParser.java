/*
 * Turns a raw API response into a typed result and posts it to a LiveData, with the constructor's
 * type choosing which parser runs and input carrying the object that parser fills or uses.
 * onResult is the only entry point. A response whose code matches 1 is read as JSON and rewrapped
 * in a new InvalidResponse, while any other response is posted unchanged. Branch 0 fills a
 * LocationAppliance, branch 1 describes an uploaded File as an Attachment, branch 2 decodes one of
 * four content keys, and every other type appends parsed jobs to a JobsPage. In branches 0 and 2
 * and the jobs branch, a body that is not a JSON object is posted as code 2 with the
 * invalid-response alert text.
 */
package api.handlers;

import androidx.lifecycle.MutableLiveData;

import app.availability.model.Attachment;
import app.availability.model.InvalidResponse;
import app.availability.model.Job;
import app.availability.model.JobsPage;
import app.availability.model.LocationAppliance;
import app.model.ProviderJobAvailabilityDateLimit;

import com.bumptech.glide.ApiJsonParser;
import com.pelnelor.lulaprovider.R;
import com.pelnelor.lulaprovider.core.AppContext;

import java.io.File;

import app.brinodor.listeners.JsonFields;

import callbacks.ResponseCallback;

import app.subtitle.SessionManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.status.StatusChecker;

/**
 * Created once per request; its three fields are set in the constructor and read only in onResult.
 */
public final class MultiResponseParser extends ResponseCallback {
    // 0: appliance, 1: uploaded file, 2: content key, otherwise: page of jobs
    public final int type;
    /**
     * Must be the type its branch casts to: LocationAppliance for 0, File for 1, a String key for
     * 2 and JobsPage otherwise. A mismatch throws ClassCastException when the response arrives.
     */
    public final Object input;
    /**
     * Values go in through postValue, so the callback may run off the main thread and LiveData
     * still delivers the value on it.
     */
    public final MutableLiveData result;

    public MultiResponseParser(SessionManager sessionManager, Object object, MutableLiveData mutableLiveData, int type) {
        this.type = type;
        this.input = object;
        this.result = mutableLiveData;
    }

    @Override
    public final void onResult(InvalidResponse invalidResponse) {
        // Each case returns after posting, so no branch falls through into the next.
        switch (this.type) {
            case 0: {
                // Only a response whose code matches 1 is parsed; anything else goes to the
                // LiveData exactly as it came in.
                if (StatusChecker.matches(invalidResponse.code, 1)) {
                    String message = invalidResponse.message;
                    LocationAppliance appliance = (LocationAppliance) this.input;
                    InvalidResponse parsed = new InvalidResponse();
                    JSONObject json;
                    try {
                        json = new JSONObject(message);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A null json marks the parse failure, so the check below reports code 2
                        // instead of dereferencing it.
                        json = null;
                    }
                    if (json == null) {
                        parsed.code = 2;
                        parsed.detail = AppContext.instance.getResources().getString(R.string.alert_api_invalid_response);
                    } else {
                        // The appliance passed in is filled in place and then used as the payload,
                        // so the caller's object and the posted result are the same instance.
                        appliance.parse(json);
                        parsed.payload = appliance;
                        parsed.code = 1;
                    }
                    this.result.postValue(parsed);
                } else {
                    this.result.postValue(invalidResponse);
                }
                return;
            }
            case 1: {
                if (StatusChecker.matches(invalidResponse.code, 1)) {
                    String message = invalidResponse.message;
                    File file = (File) this.input;
                    InvalidResponse parsed = new InvalidResponse();
                    try {
                        JSONObject json = new JSONObject(message);
                        Attachment attachment = new Attachment();
                        // A missing job_media_id gives id 0, and missing user_type or media_source
                        // give empty strings.
                        attachment.attachmentId = json.optLong("job_media_id", 0L);
                        // The url is the local file's absolute path, not a value taken from the
                        // response.
                        attachment.attachmentUrl = file.getAbsolutePath();
                        attachment.mediaTag = json.optString("user_type", "");
                        json.optLong("service_id", 0L);
                        attachment.fileExtension = json.optString("media_source", "");
                        parsed.payload = attachment;
                        parsed.code = 1;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    this.result.postValue(parsed);
                } else {
                    this.result.postValue(invalidResponse);
                }
                return;
            }
            case 2: {
                if (StatusChecker.matches(invalidResponse.code, 1)) {
                    String message = invalidResponse.message;
                    String key = (String) this.input;
                    InvalidResponse parsed = new InvalidResponse();
                    JSONObject json;
                    try {
                        json = new JSONObject(message);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        json = null;
                    }
                    if (json == null) {
                        parsed.code = 2;
                        parsed.detail = AppContext.instance.getResources().getString(R.string.alert_api_invalid_response);
                    } else if (key.equals("lula-support-number")) {
                        JSONArray content = json.optJSONArray("content");
                        if (content != null) {
                            JSONObject first = content.optJSONObject(0);
                            if (first != null) {
                                first.optString("content");
                                // Unlike the cancellation-fee branch, the payload here is the
                                // whole first element object rather than its content string.
                                parsed.payload = first;
                                parsed.code = 1;
                            }
                        }
                    } else if (key.equals("provider-privacy-policy")) {
                        JSONObject content = json.optJSONObject("content");
                        if (content != null) {
                            // The payload is the inner content string, or an empty string when
                            // that field is missing, because optString falls back to its default.
                            parsed.payload = content.optString("content");
                            parsed.code = 1;
                        }
                    } else if (key.equals("provider-cancelation-fee")) {
                        JSONArray content = json.optJSONArray("content");
                        if (content != null) {
                            JSONObject first = content.optJSONObject(0);
                            if (first != null) {
                                parsed.payload = first.optString("content");
                                parsed.code = 1;
                            }
                        }
                    } else if (key.equals("provider-job-availability-scheduling-limits")) {
                        JSONObject content = json.optJSONObject("content");
                        if (content != null) {
                            ProviderJobAvailabilityDateLimit limit = new ProviderJobAvailabilityDateLimit();
                            // The defaults 1, 1 and 7 stand until the lookup for that field
                            // returns non-null. For example, content {"normal_job_schedule_limit":
                            // 14} gives limits of 1, 1 and 14.
                            limit.emergencyJobScheduleLimit = 1;
                            limit.emergencyAQJobScheduleLimit = 1;
                            limit.normalJobScheduleLimit = 7;
                            Integer emergencyLimit = JsonFields.optInteger("emergency_job_schedule_limit", content);
                            limit.emergencyJobScheduleLimit = emergencyLimit != null ? emergencyLimit.intValue() : limit.emergencyJobScheduleLimit;
                            Integer emergencyAQLimit = JsonFields.optInteger("emergency_aq_job_schedule_limit", content);
                            limit.emergencyAQJobScheduleLimit = emergencyAQLimit != null ? emergencyAQLimit.intValue() : limit.emergencyAQJobScheduleLimit;
                            Integer normalLimit = JsonFields.optInteger("normal_job_schedule_limit", content);
                            limit.normalJobScheduleLimit = normalLimit != null ? normalLimit.intValue() : limit.normalJobScheduleLimit;
                            parsed.payload = limit;
                            parsed.code = 1;
                        }
                    }
                    this.result.postValue(parsed);
                } else {
                    this.result.postValue(invalidResponse);
                }
                return;
            }
            default: {
                if (StatusChecker.matches(invalidResponse.code, 1)) {
                    String message = invalidResponse.message;
                    JobsPage page = (JobsPage) this.input;
                    InvalidResponse parsed = new InvalidResponse();
                    String noNextPage = null;
                    JSONObject json;
                    try {
                        json = new JSONObject(message);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        json = null;
                    }
                    if (json == null) {
                        parsed.code = 2;
                        parsed.detail = AppContext.instance.getResources().getString(R.string.alert_api_invalid_response);
                    } else {
                        JSONObject meta = json.optJSONObject("meta");
                        if (meta != null) {
                            // isNull is also true for a missing key, so both an absent and a null
                            // current_page give 0.
                            page.currentPage = meta.isNull("current_page") ? 0 : meta.optInt("current_page");
                            // A missing or null next sets nextPage to null. When meta itself is
                            // absent, both page fields keep their earlier values.
                            page.nextPage = !meta.isNull("next") ? meta.optString("next") : noNextPage;
                        }
                        JSONArray data = json.optJSONArray("data");
                        if (data != null && data.length() > 0) {
                            for (int i = 0; i < data.length(); i++) {
                                // Entries that are not objects are skipped. A job whose parse
                                // throws JSONException is dropped by the continue, and the rest of
                                // the page still loads.
                                JSONObject item = data.optJSONObject(i);
                                if (item != null) {
                                    Job job = new Job();
                                    try {
                                        ApiJsonParser.parseJob(job, item);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        continue;
                                    }
                                    // Jobs are appended to the list already held by the page, so a
                                    // reused page accumulates them in order. For example, 3
                                    // existing jobs plus 2 parsed ones gives 5.
                                    page.jobs.add(job);
                                }
                            }
                        }
                        // Code 1 is set even when data is missing or empty, so an empty page
                        // counts as a success.
                        parsed.code = 1;
                        parsed.payload = page;
                    }
                    this.result.postValue(parsed);
                } else {
                    this.result.postValue(invalidResponse);
                }
                return;
            }
        }
    }
}
