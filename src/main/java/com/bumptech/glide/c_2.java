package com.bumptech.glide;

import app.availability.model.LineTag;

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
     * Throws IllegalArgumentException when expression is false.
     */
    public static void k(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }
}
