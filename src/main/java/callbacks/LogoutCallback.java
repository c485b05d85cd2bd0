package callbacks;

import adapters.IconClickListener;

import app.availability.model.Record;
import app.tasks3.FleetUserUpdateTask;

import com.pelnelor.lulaprovider.activities.profile.FleetUsersListActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Taps on the rows of the fleet users list (kind 9, the only kind built; target is the
 * FleetUsersListActivity): a tap switches the user's active status on screen at once and sends it
 * to the server. FleetUserUpdateTask switches it back when the update fails.
 */
public final class LogoutCallback implements IconClickListener {
    public final int kind;
    public final Object target;

    public LogoutCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onIconClick(Record item) {
        FleetUsersListActivity activity = (FleetUsersListActivity) target;
        // Without a network nothing changes, so the list keeps showing the stored status.
        if (!activity.checkNetwork(true)) {
            return;
        }
        item.enabled = !item.enabled;
        activity.adapter.notifyDataSetChanged();
        JSONObject body = new JSONObject();
        try {
            body.put("active_status", item.enabled);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        activity.showProgress();
        new FleetUserUpdateTask(activity.setFleetOnCallFragment, item.id, body).execute();
    }
}
