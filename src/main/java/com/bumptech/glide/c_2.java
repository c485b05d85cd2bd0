package com.bumptech.glide;

import app.availability.model.Booking;
import app.availability.model.Job;
import app.availability.model.LineTag;
import app.availability.model.Record;

import app.dispatch4.ActionHandler;

import com.pelnelor.lulaprovider.core.AppContext;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Readers of API replies that fill shared state, and argument checks.
 */
public class c_2 {

    /**
     * Replaces AppContext.stateList with the states of a /states reply: one LineTag per object,
     * its "id" as tagId and "name" as tagName; entries that are not objects are skipped.
     */
    public static void P(JSONArray states) {
        ArrayList<LineTag> list = new ArrayList<>();
        for (int i = 0; i < states.length(); i++) {
            JSONObject state = states.optJSONObject(i);
            if (state == null) {
                continue;
            }
            LineTag tag = new LineTag();
            tag.tagId = state.optInt("id", 0);
            tag.tagName = state.isNull("name") ? "" : state.optString("name", "");
            list.add(tag);
        }
        AppContext.stateList = list;
    }

    /**
     * The distance in meters of a Google Distance Matrix reply: the value of the first element of
     * the first row; 0 when the element has no distance.
     */
    public static long G(JSONObject reply) throws JSONException {
        JSONObject element = firstElement(reply);
        JSONObject distance = element == null ? null : element.optJSONObject("distance");
        return distance == null ? 0L : distance.optLong("value", 0L);
    }

    /**
     * The travel time text of a Google Distance Matrix reply, for example "25 mins": the duration
     * of the first element of the first row; "" when the element has no duration.
     */
    public static String F(JSONObject reply) throws JSONException {
        JSONObject element = firstElement(reply);
        JSONObject duration = element == null ? null : element.optJSONObject("duration");
        return duration == null ? "" : duration.optString("text", "");
    }

    private static JSONObject firstElement(JSONObject reply) throws JSONException {
        JSONArray rows = reply.getJSONArray("rows");
        JSONObject row = rows.optJSONObject(0);
        if (row == null) {
            return null;
        }
        JSONArray elements = row.optJSONArray("elements");
        return elements == null ? null : elements.optJSONObject(0);
    }

    /**
     * Adds the fleet users of a /fleet-users reply (asked for a job's assign list) to users: one
     * Record per fleet-user or field-coordinator entry, with the same fields as the fleet users
     * list reads them (id, first and last name capitalized, full name as note, active status as
     * enabled, on-call as visible); entries of other user types are skipped.
     */
    public static void H(Job job, JSONArray fleetUsers, ArrayList users) throws JSONException {
        for (int i = 0; i < fleetUsers.length(); i++) {
            JSONObject current = fleetUsers.optJSONObject(i);
            if (current == null) {
                continue;
            }
            JSONObject userType = current.optJSONObject("provider_user_type");
            String slug = userType == null || userType.isNull("slug") ? "" : userType.optString("slug");
            if (!slug.equals("fleet-user") && !slug.equals("field-coordinator")) {
                continue;
            }
            Record user = new Record();
            user.id = current.isNull("provider_user_id") ? -1L : current.optLong("provider_user_id");
            user.name = current.isNull("first_name") ? "" : current.optString("first_name");
            user.code = current.isNull("last_name") ? "" : current.optString("last_name");
            if (!user.name.isEmpty()) {
                user.name = user.name.substring(0, 1).toUpperCase() + user.name.substring(1);
            }
            if (!user.code.isEmpty()) {
                user.code = user.code.substring(0, 1).toUpperCase() + user.code.substring(1);
            }
            user.note = user.name + " " + user.code;
            user.enabled = flag(current, "active_status");
            user.visible = flag(current, "is_on_call");
            users.add(user);
        }
    }

    /**
     * Adds the notifications of a /provider-notifications page to the paging list in h.owner: one
     * Booking per object, with its "id" as reference (the id the mark-read call sends), "action"
     * as name (it picks the screen a tap opens: job, rating, status_note or message), "job_id" as
     * createdAt (the id that screen opens), "message" as notes (the row text) and "is_read" as
     * archived; entries that are not objects are skipped.
     */
    public static void L(ActionHandler h, JSONArray notifications) {
        ArrayList list = (ArrayList) h.owner;
        for (int i = 0; i < notifications.length(); i++) {
            JSONObject current = notifications.optJSONObject(i);
            if (current == null) {
                continue;
            }
            Booking notification = new Booking();
            notification.reference = current.isNull("id") ? "" : current.optString("id");
            notification.name = current.isNull("action") ? "" : current.optString("action");
            notification.createdAt = current.isNull("job_id") ? 0L : current.optLong("job_id");
            notification.notes = current.isNull("message") ? "" : current.optString("message");
            notification.archived = flag(current, "is_read");
            list.add(notification);
        }
    }

    /** A flag sent as a boolean or as a string; as a string only "1" is true. Absent is false. */
    private static boolean flag(JSONObject object, String key) {
        if (object.isNull(key)) {
            return false;
        }
        try {
            return object.getBoolean(key);
        } catch (JSONException e) {
            return object.optString(key).equals("1");
        }
    }

    /**
     * Throws IllegalArgumentException when expression is false.
     */
    public static void k(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }
}
