/*
 * Issues job-related API calls and hands their results back through LiveData. Each request method
 * creates a fresh MutableLiveData and builds the endpoint URL from the ids it is given. It then
 * starts an asynchronous ApiClient call whose handler holds that LiveData, and returns the
 * LiveData at once, so observers see nothing until the handler posts a value. Static methods use
 * ResponseParser, while instance methods pass this JobsApi into their handlers.
 * parseAttachmentResponse turns a raw response body into an Attachment wrapped in an
 * InvalidResponse.
 */
package api.handlers;

import androidx.lifecycle.MutableLiveData;

import app.api.ResponseParser;

import com.pelnelor.lulaprovider.R;
import com.pelnelor.lulaprovider.core.AppContext;

import java.io.File;

import app.availability.model.Attachment;
import app.availability.model.InvalidResponse;
import app.availability.model.Job;
import app.availability.model.LocationAppliance;

import app.api2.ApiClient;
import app.api2.ApiRequestTask;

import org.json.JSONException;
import org.json.JSONObject;

import app.subtitle.SessionManager;

import app.text.Format;

public final class JobsApi extends SessionManager {
    /**
     * POSTs payload to the job's build-quote path. The LiveData is still empty when this returns;
     * ResponseParser fills it after the call completes.
     */
    public static MutableLiveData buildQuote(long jobId, JSONObject payload) {
        MutableLiveData resultLiveData = new MutableLiveData();
        final String string = "https://api.service.example/pros-api/v1/jobs/" + jobId + "/build-quote";
        new ApiClient(string, "POST").sendAsync(payload, new ResponseParser(10, resultLiveData));
        return resultLiveData;
    }

    /**
     * Same flow as buildQuote, sent to the job's location-appliances collection, with 3 as
     * ResponseParser's first argument instead of 10.
     */
    public static MutableLiveData createLocationAppliance(long jobId, JSONObject payload) {
        MutableLiveData resultLiveData = new MutableLiveData();
        final String string = "https://api.service.example/pros-api/v1/jobs/" + jobId + "/location-appliances";
        new ApiClient(string, "POST").sendAsync(payload, new ResponseParser(3, resultLiveData));
        return resultLiveData;
    }

    /**
     * Gives code 2 with the localized alert_api_invalid_response text when string is not valid
     * JSON; otherwise gives code 1 with an Attachment payload.
     */
    public static InvalidResponse parseAttachmentResponse(JobsApi jobsApi, String string) {
        InvalidResponse invalidResponse = new InvalidResponse();
        JSONObject jSONObject = null;
        try {
            jSONObject = new JSONObject(string);
        }
        catch (JSONException jSONException) {
            jSONException.printStackTrace();
        }
        // jSONObject stays null only when the constructor threw, because the exception is printed
        // and not rethrown.
        if (jSONObject == null) {
            invalidResponse.code = 2;
            invalidResponse.detail = AppContext.instance.getResources().getString(R.string.alert_api_invalid_response);
            return invalidResponse;
        }
        Attachment attachment = new Attachment();
        // JSONObject.isNull is true for an absent key as well as for JSON null, so missing fields
        // become -1 or "" instead of failing. For example, {"attachment_id":42} yields id 42 and
        // three empty strings.
        attachment.attachmentId = jSONObject.isNull("attachment_id") ? -1L : (long)jSONObject.optInt("attachment_id");
        attachment.attachmentUrl = jSONObject.isNull("attachment_url") ? "" : jSONObject.optString("attachment_url");
        attachment.optimizedUrl = jSONObject.isNull("attachment_optimized_url") ? "" : jSONObject.optString("attachment_optimized_url");
        attachment.attachmentUuid = jSONObject.isNull("attachment_uuid") ? "" : jSONObject.optString("attachment_uuid");
        invalidResponse.payload = attachment;
        invalidResponse.code = 1;
        return invalidResponse;
    }

    public MutableLiveData melriVex(Job job, Long n, JSONObject jSONObject) {
        MutableLiveData resultLiveData = new MutableLiveData();
        // The claim path is job.id followed by n. JobResponseHandler receives this instance, the
        // LiveData and the job.
        final String string = "https://api.service.example/pros-api/v1/jobs/" + job.id + "/claim/" + n;
        new ApiClient(string, "POST").sendAsync(jSONObject, new JobResponseHandler(this, resultLiveData, job));
        return resultLiveData;
    }

    public MutableLiveData getLocationAppliance(long l, long l2, LocationAppliance locationAppliance) {
        MutableLiveData resultLiveData = new MutableLiveData();
        // A GET request sends no body, so the payload is null. MultiResponseParser receives the
        // LocationAppliance passed in together with the LiveData.
        final String string = Format.buildPath("https://api.service.example/pros-api/v1/jobs/", "/location-appliances/", l).append(l2).toString();
        new ApiClient(string, "GET").sendAsync(null, new MultiResponseParser(this, locationAppliance, resultLiveData, 0));
        return resultLiveData;
    }

    public MutableLiveData updateJob(Job job, JSONObject jSONObject) {
        MutableLiveData resultLiveData = new MutableLiveData();
        final String string = "https://api.service.example/pros-api/v1/jobs/" + job.id;
        // Unlike melriVex, this handler takes the job before the LiveData, plus an extra int.
        new ApiClient(string, "PUT").sendAsync(jSONObject, new JobResponseHandler(this, job, resultLiveData, 4));
        return resultLiveData;
    }

    /**
     * Static PUT to the same URL that getLocationAppliance builds, with l2 appended after the path
     * that buildPath forms from l.
     */
    public static MutableLiveData updateLocationAppliance(long l, JSONObject jSONObject, long l2) {
        MutableLiveData resultLiveData = new MutableLiveData();
        final String string = Format.buildPath("https://api.service.example/pros-api/v1/jobs/", "/location-appliances/", l).append(l2).toString();
        new ApiClient(string, "PUT").sendAsync(jSONObject, new ResponseParser(2, resultLiveData));
        return resultLiveData;
    }

    public MutableLiveData uploadAttachment(File file, String string) {
        MutableLiveData resultLiveData = new MutableLiveData();
        // The upload goes to a fixed attachments endpoint that is not scoped to a job, and it runs
        // through ApiRequestTask instead of sendAsync.
        ApiClient apiClient = new ApiClient("https://api.service.example/pros-api/v1/attachments", "POST");
        // callback and description are set on the client before execute, because the task is built
        // around this already-configured client.
        apiClient.callback = new ResultForwarder(this, resultLiveData, 0);
        apiClient.description = string;
        // The file is the task's only argument. ResultForwarder later posts the outcome to
        // resultLiveData.
        new ApiRequestTask(apiClient, 3).execute(new File[]{file});
        return resultLiveData;
    }

    /**
     * Passes i straight to the SessionManager constructor.
     */
    public JobsApi(int i) {
        super(i);
    }
}
