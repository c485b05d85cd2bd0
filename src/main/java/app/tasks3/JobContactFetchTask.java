/*
 * Fetches one job's contact phone number and, when one is present, asks JobDetailsActivity to
 * contact it by the chosen method. doInBackground keeps the response and the number in fields for
 * onPostExecute. onPostExecute acts only while the retained JobContactTaskFragment still has a
 * host, and the host must be a JobDetailsActivity because both branches cast to it.
 */
package app.tasks3;

import android.os.AsyncTask;

import app.api2.ApiClient;
import app.availability.model.InvalidResponse;
import com.pelnelor.lulaprovider.activities.jobdetail.JobDetailsActivity;
import app.status.StatusChecker;

import org.json.JSONException;
import org.json.JSONObject;

public final class JobContactFetchTask extends AsyncTask<JSONObject, Void, Boolean>{

    /**
     * Passed untouched to contactByMethod; this task does not interpret it.
     */
    public final int action;
    public final long jobId;
    public String phoneNumber;
    public InvalidResponse response;
    public final JobContactTaskFragment owner;

    public JobContactFetchTask(JobContactTaskFragment component, long subjectId, int credentials){
        this.owner = component;
        this.jobId = subjectId;
        this.action = credentials;
    }
    @Override public final Boolean doInBackground(JSONObject... jsonObjects){
        ApiClient request = new ApiClient("https://api.service.example/pros-api/v1/jobs/" + jobId + "/contact", "GET");

        response = request.postJson((JSONObject) null);
        if(!StatusChecker.matches(response.code, 1)){
            return Boolean.FALSE;
        }else{

            JSONObject jsonMessage, jsonDataLayer;

            String jsonMessageData = response.message;

            try{
                jsonMessage = new JSONObject(jsonMessageData);
            }catch(JSONException e){
                e.printStackTrace();
                return Boolean.FALSE;
            }

            if(jsonMessage != null){
                jsonDataLayer = jsonMessage.optJSONObject("data");
                if(jsonDataLayer != null){
                    // A missing or JSON-null phone_number becomes an empty string, which makes the
                    // task fail. For example, {"data":{"phone_number":null}} returns false even
                    // though the request succeeded.
                    phoneNumber = jsonDataLayer.isNull("phone_number") ? "" : jsonDataLayer.optString("phone_number");

                    return phoneNumber != null && !phoneNumber.isEmpty();
                }
            }
        }
        return false;
    }
    @Override
    public final void onPostExecute(Boolean result){

        super.onPostExecute(result);
        if(owner.callbacks != null){
            if(result){
                JobDetailsActivity activity = (JobDetailsActivity) owner.callbacks;
                activity.dismissProgress();
                activity.contactByMethod(action, phoneNumber);
            }else{
                // Any false result reaches here, including a successful response with no phone
                // number. A code matching 3 goes to onNotificationResult; anything else shows
                // response.detail and closes the progress.
                if(StatusChecker.matches(response.code, 3)){
                    ((JobDetailsActivity) owner.callbacks).onNotificationResult(response);
                }else{
                    JobDetailsActivity activity = (JobDetailsActivity) owner.callbacks;
                    activity.showErrorDialog(response.detail, false);
                    activity.dismissProgress();
                }
            }
        }
    }
}
