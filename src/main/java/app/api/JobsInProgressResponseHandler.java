/*
 * Handles the result of the has_jobs_in_progress call. When the incoming code matches 1, the body
 * is parsed as JSON into a new InvalidResponse: code 2 with a localized invalid-response alert if
 * parsing fails, or code 1 with the parsed has_jobs_in_progress flag as payload.
 */
package app.api;

import app.availability.model.InvalidResponse;

import app.status.StatusChecker;

import com.pelnelor.lulaprovider.R;
import com.pelnelor.lulaprovider.core.AppContext;

import callbacks.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

import app.util6.JobUtils;

/**
 * Parses the has_jobs_in_progress response.
 */
public final class JobsInProgressResponseHandler extends ResponseCallback {

    @Override
    public final void onResult(final InvalidResponse result) {
        // Results whose code does not match 1 are not handled at all, so no response object is
        // built for them.
        if (StatusChecker.matches(result.code, 1)) {
            final String body = result.message;
            final InvalidResponse response = new InvalidResponse();
            JSONObject raw;
            try {
                raw = new JSONObject(body);
            } catch (JSONException e) {
                e.printStackTrace();
                // A malformed body becomes null here instead of escaping as an exception, so the
                // branch below can report it as code 2.
                raw = null;
            }

            if (raw == null) {
                response.code = 2;
                response.detail = AppContext.instance.getResources().getString(R.string.alert_api_invalid_response);
            } else {
                // optString does not throw when the key is missing, so any body that parses as
                // JSON reaches code 1, and JobUtils.parseBoolean decides the payload.
                final Boolean hasJobsInProgress = JobUtils.parseBoolean(raw.optString("has_jobs_in_progress"));
                response.code = 1;
                response.payload = hasJobsInProgress;
            }

            if (response.payload != null) {
                final QuoteConfig config = QuoteConfig.DEFAULTS;
                final Boolean hasJobs = (Boolean) response.payload;
            }
        }
    }
}
