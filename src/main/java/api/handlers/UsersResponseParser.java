/*
 * Parses a JSON array of provider users into Record objects and adds them to a list supplied by
 * the caller, then posts a status to a LiveData. First and last names are capitalised and joined.
 * Two flags are read from booleans or from "1"-style strings. The user whose id equals the job's
 * scheduledAt is left out unless the job has an invoice. A failure caught by the outer handler
 * posts code 2; otherwise code 1 is posted, and the users are reached through the shared list
 * rather than the container.
 */
package api.handlers;

import androidx.lifecycle.MutableLiveData;

import app.availability.model.InvalidResponse;
import app.availability.model.Job;
import app.availability.model.Record;

import callbacks.ResponseCallback;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class UsersResponseParser extends ResponseCallback {
    public final Job request;
    /**
     * Shared with the caller: parsed users are appended to it, and nothing is cleared first.
     */
    public final ArrayList users;
    public final MutableLiveData result;

    /**
     * Constructor
     *
     * @param job the {@link Job} the users are loaded for
     * @param items the collection the parsed users are added to
     * @param result receives the outcome
     */
    public UsersResponseParser(Job job, ArrayList items,  MutableLiveData result) {
        this.request = job;
        this.users = items;
        this.result = result;
    }

    @Override public void onResult(InvalidResponse response) {
        Job job = this.request;
        String body = response.message;
        ArrayList users = this.users;
        InvalidResponse container = new InvalidResponse();

        try {
            /** Create Collection of Users. This happens to be a simple array */
            JSONArray array = new JSONArray(body);
            if( array.length() > 0) {
                try {
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject o = array.optJSONObject(i);
                        if (o != null) {
                            Record user = new Record();
                            // Null or missing fields fall back to id -1 and to empty name strings.
                            user.id = o.isNull("provider_user_id") ? -1 : o.getLong("provider_user_id");
                            user.name = o.isNull("first_name") ? "" : o.getString("first_name");
                            user.code = o.isNull("last_name") ? "" : o.getString("last_name");

                            // Only the first letter is raised and the rest is left as is, so
                            // "smith" becomes "Smith".
                            if (!user.name.isEmpty())
                                user.name = user.name.substring(0, 1).toUpperCase() + user.name.substring(1);

                            if (!user.code.isEmpty())
                                user.code = user.code.substring(0, 1).toUpperCase() + user.code.substring(1);

                            // With an empty first name, the note starts with a space, as in "
                            // Smith".
                            user.note = user.name + " " + user.code;

                            JSONObject type = o.optJSONObject("provider_user_type");
                            if (type != null && !type.isNull("label"))
                                type.getString("label");

                            try {
                                // A real boolean is read directly. Otherwise getBoolean throws and
                                // the string form is compared with "1", so a numeric 1 gives true
                                // and 0 gives false.
                                user.enabled = !o.isNull("active_status") && o.getBoolean("active_status");
                            } catch (JSONException e) {
                                e.printStackTrace();
                                /** The flag is not a boolean: read it as a string instead */

                                String ret = o.isNull("active_status") ? "0" : o.getString("active_status");
                                user.enabled = (ret.equals("1"));
                            }

                            try {
                                user.visible = !o.isNull("is_on_call") && o.getBoolean("is_on_call");
                            } catch (JSONException e) {
                                e.printStackTrace();
                                /** The flag is not a boolean: read it as a string instead */

                                String ret = o.isNull("is_on_call") ? "0" : o.getString("is_on_call");
                                user.visible = (ret.equals("1"));
                            }

                            // Every user is kept except one whose id equals job.scheduledAt, and
                            // that one is kept too when hasInvoice is set.
                            if (user.id != job.scheduledAt || job.hasInvoice) {
                                users.add(user);
                            }

                        }
                    }
                } catch (JSONException e) {
                    // A JSONException here stops the loop but keeps the users already added, and
                    // the method still goes on to report code 1.
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            // Catches a body that cannot be read as a JSON array, among other exceptions. The
            // LiveData gets code 2 with a fixed message, and the return skips the success post
            // below.
            e.printStackTrace();
            container.code = 2;
            container.detail = "An unexpected error occurred.";
            this.result.postValue(container);
            return;
        }

        container.code = 1;
        this.result.postValue(container);
    }
}
