/*
 * Observer that handles one of two result kinds, chosen by the mode given at construction. Mode 0
 * takes a JSON object, copies its unread notification count into the shared settings when the
 * response belongs to the current user, then refreshes the home screen. Any other mode takes an
 * InvalidResponse and stores a quote alert group in the shared app context, taken from the payload
 * on success or built from bundled resources otherwise.
 */
package listeners;

import androidx.lifecycle.Observer;

import com.pelnelor.lulaprovider.R;
import com.pelnelor.lulaprovider.activities.login.HomeActivity;
import com.pelnelor.lulaprovider.core.AppContext;

import java.util.ArrayList;
import java.util.Arrays;

import app.availability.model.Group;
import app.availability.model.InvalidResponse;

import app.resources.StringResolver;

import org.json.JSONException;
import org.json.JSONObject;

public final class HomeDataCallback implements Observer
{
    private final int mode;
    private final HomeActivity activity;

    public HomeDataCallback(HomeActivity activity, int mode)
    {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onChanged(Object value)
    {
        switch(mode)
        {
            case 0:
                JSONObject responseObject = (JSONObject) value;

                try
                {
                    // The copy happens only when settings exist and provider_user_id equals the
                    // settings id; a missing key throws JSONException, which skips the copy.
                    if(AppContext.settings != null && AppContext.settings.id == responseObject.getLong("provider_user_id"))
                    {
                        AppContext.settings.sortOrder = responseObject.getInt("total_unread_notification_count");
                    }
                } catch(JSONException ex)
                {
                    ex.printStackTrace();
                }

                // This runs even after a parse failure, so every mode-0 result refreshes the
                // screen.
                activity.refreshProfileAndCurrentTab();
                break;
            default:
                InvalidResponse invalidResponse = (InvalidResponse) value;

                Group tempGroup = new Group();
                if(invalidResponse.code == 1)
                {
                    // A success code with a null payload leaves the stored quote alert as it was.
                    if(invalidResponse.payload != null)
                    {
                        AppContext.quoteAlert = (Group) invalidResponse.payload;
                    }
                } else
                {
                    // Fall back to the bundled quote alert texts
                    tempGroup.name = StringResolver.getInstance().getString(R.string.quote_alert_heading);
                    tempGroup.items = new ArrayList<>(Arrays.asList(activity.getResources().getStringArray(R.array.quote_alert_description)));
                    AppContext.quoteAlert = tempGroup;
                }
                break;
        }
    }
}
