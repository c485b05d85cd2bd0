/*
 * Sends a PUT with a JSON body to update one fleet user, then reports the outcome to a
 * FleetUsersListActivity through the retained FleetUpdateTaskFragment. doInBackground stores the
 * response on that fragment so onPostExecute can read it on the main thread. On a plain failure,
 * the matching user's enabled flag is flipped in the adapter's list before the error is shown.
 */
package app.tasks3;

import android.os.AsyncTask;

import app.api2.ApiClient;
import app.availability.model.Record;
import app.availability.model.InvalidResponse;
import com.pelnelor.lulaprovider.activities.profile.FleetUsersListActivity;
import app.status.StatusChecker;

import java.util.ArrayList;

import org.json.JSONObject;

public final class FleetUserUpdateTask extends AsyncTask<JSONObject, Void, Boolean>{

    public final long userId;
    public final JSONObject body;
    public final FleetUpdateTaskFragment owner;

    public FleetUserUpdateTask(FleetUpdateTaskFragment owner, long userId, JSONObject body){
        this.owner = owner;
        this.userId = userId;
        this.body = body;
    }
    @Override
    public final Boolean doInBackground(JSONObject...jsonObjects){
        String url = "https://api.service.example/pros-api/v1/fleet-users/" + userId;
        ApiClient client = new ApiClient(url, "PUT");
        owner.response = client.postJson(body);
        return StatusChecker.matches(owner.response.code, 1);
    }
    @Override
    public final void onPostExecute(Boolean result){
        super.onPostExecute(result);
        // Nothing happens when no host is attached, so neither the list nor the progress state
        // changes.
        if(owner.callbacks != null){
            if(result){
                ((FleetUsersListActivity) owner.callbacks).dismissProgress();
                return;
            }
            // A code matching 3 goes to onNotificationResult and leaves the list as it is.
            if(StatusChecker.matches(owner.response.code, 3)){
                ((FleetUsersListActivity) owner.callbacks).onNotificationResult(owner.response);
                return;
            }
            InvalidResponse response = owner.response;
            FleetUsersListActivity activity = (FleetUsersListActivity) owner.callbacks;
            activity.dismissProgress();
            // flip back the flag of the user whose update failed
            ArrayList items = activity.adapter.items;
            // Only the first record with a matching id is flipped; for example, user 17 with
            // enabled true becomes false. When no record matches, the list is unchanged, yet the
            // adapter is still notified.
            for(int i = 0; i < items.size(); i++){
                Record user = (Record) items.get(i);
                if(user.id == userId){
                    user.enabled ^= true;
                    break;
                }
            }
            activity.adapter.notifyDataSetChanged();
            activity.showErrorDialog(response.detail, false);
        }
    }
}
