/*
 * Parses one day of a job schedule from JSON: its schedule id, date, consumer time constraints and
 * selected flag, plus either JobTiming slots or TimeInterval ranges built with the given time
 * zone. The first constructor always reads timings. The second also sets dayPassed and
 * intervalBased, and reads intervals instead of timings when the caller's intervalBased or
 * dayPassed flag is true. List fields start as empty lists and non-object entries are skipped, so
 * an absent array leaves an empty list.
 */
package app.availability.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util6.JobUtils;

public final class ScheduleAvailability {
    public final String availabilityDate;
    public final long scheduleId;
    public final String consumerTimeConstraints;
    public final boolean selected;
    public ArrayList intervals = new ArrayList();
    public boolean dayPassed;
    public boolean intervalBased;
    public ArrayList<JobTiming> timings = new ArrayList();

    /**
     * Reads timings only, leaving intervals empty and dayPassed and intervalBased false.
     */
    public ScheduleAvailability(String timeZone, JSONObject jsonObject) {
        this.scheduleId = jsonObject.isNull("job_schedule_id") ? 0 : jsonObject.optLong("job_schedule_id");
        this.availabilityDate = jsonObject.isNull("availability_date") ? "" : jsonObject.optString("availability_date");
        this.consumerTimeConstraints = jsonObject.isNull("consumer_time_constraints") ? "" : jsonObject.optString("consumer_time_constraints");
        // Absent or null is_selected means not selected; otherwise its string form goes to
        // JobUtils.parseBoolean.
        this.selected = !jsonObject.isNull("is_selected") && JobUtils.parseBoolean(jsonObject.optString("is_selected"));
        this.timings = new ArrayList();
        JSONArray optJSONArray = jsonObject.optJSONArray("timings");
        if (optJSONArray != null && optJSONArray.length() > 0) {
            this.timings.clear();
            ArrayList arrayList = new ArrayList();
            for (int i = 0; i < optJSONArray.length(); i++) {
                JSONObject optJSONObject = optJSONArray.optJSONObject(i);
                if (optJSONObject != null) {
                    arrayList.add(new JobTiming(timeZone, optJSONObject));
                }
            }
            this.timings = arrayList;
        }
    }

    public ScheduleAvailability(JSONObject jsonObject, boolean intervalBased, boolean dayPassed, String timeZone) {
        this.scheduleId = jsonObject.isNull("job_schedule_id") ? 0 : jsonObject.optLong("job_schedule_id");
        this.availabilityDate = jsonObject.isNull("availability_date") ? "" : jsonObject.optString("availability_date");
        this.consumerTimeConstraints = jsonObject.isNull("consumer_time_constraints") ? "" : jsonObject.optString("consumer_time_constraints");
        boolean isSelected;
        try {
            // getBoolean throws for a value that is not a boolean, such as 1, and the catch then
            // reads it as an int: 1 means selected, anything else not.
            isSelected = !jsonObject.isNull("is_selected") && jsonObject.getBoolean("is_selected");
        } catch (JSONException e) {
            e.printStackTrace();
            isSelected = (jsonObject.isNull("is_selected") ? 0 : jsonObject.optInt("is_selected")) == 1;
        }
        this.selected = isSelected;
        this.dayPassed = dayPassed;
        // A caller's true is kept as is; is_day_passed from the JSON is consulted only when the
        // caller passes false, with the same int fallback.
        if (!dayPassed) {
            try {
                this.dayPassed = !jsonObject.isNull("is_day_passed") && jsonObject.getBoolean("is_day_passed");
            } catch (JSONException e2) {
                e2.printStackTrace();
                this.dayPassed = (jsonObject.isNull("is_day_passed") ? 0 : jsonObject.optInt("is_day_passed")) == 1;
            }
        }
        this.intervalBased = intervalBased;
        // The branch tests the dayPassed parameter, not the field, so a caller's false with
        // is_day_passed true in the JSON still reads timings.
        if (!intervalBased && !dayPassed) {
            this.timings = new ArrayList();
            JSONArray optJSONArray = jsonObject.optJSONArray("timings");
            if (optJSONArray != null && optJSONArray.length() > 0) {
                this.timings.clear();
                ArrayList arrayList = new ArrayList();
                for (int i = 0; i < optJSONArray.length(); i++) {
                    JSONObject optJSONObject = optJSONArray.optJSONObject(i);
                    if (optJSONObject != null) {
                        arrayList.add(new JobTiming(timeZone, optJSONObject));
                    }
                }
                this.timings = arrayList;
                return;
            }
            return;
        }

        // Reached when either caller flag is true; timings then stays the empty list from its
        // initializer.
        this.intervals = new ArrayList();
        JSONArray optJSONArray2 = jsonObject.optJSONArray("intervals");
        if (optJSONArray2 == null || optJSONArray2.length() <= 0) {
            return;
        }
        for (int i2 = 0; i2 < optJSONArray2.length(); i2++) {
            JSONObject optJSONObject2 = optJSONArray2.optJSONObject(i2);
            if (optJSONObject2 != null) {
                this.intervals.add(new TimeInterval(timeZone, optJSONObject2));
            }
        }
    }
}
