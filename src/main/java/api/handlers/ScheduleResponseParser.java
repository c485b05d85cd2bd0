/*
 * Builds the bookable dates and time slots for a job from a schedule API response and posts them
 * to a LiveData. For a response whose code matches 1, it parses the JSON body and picks one of
 * three date arrays using the priority and after-hours flags. Each entry is converted with the
 * job's timezone, job timings are added as groups, and the resulting ItemGroups is posted as code
 * 1. It also writes the after-hours flag back into the given Job. Other responses are posted
 * unchanged.
 */
package api.handlers;

import androidx.lifecycle.MutableLiveData;

import app.availability.model.InvalidResponse;
import app.availability.model.ItemGroups;
import app.availability.model.Job;
import app.availability.model.JobTiming;
import app.availability.model.ScheduleAvailability;

import com.pelnelor.lulaprovider.R;
import com.pelnelor.lulaprovider.core.AppContext;

import java.util.ArrayList;

import callbacks.ResponseCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.status.StatusChecker;

import app.util6.JobUtils;

public final class ScheduleResponseParser extends ResponseCallback {
    public final boolean includeAfterHours;
    public final boolean includePriority;
    public final Job scheduleInfo;
    public final MutableLiveData result;



    /**
     * Only the two flags, the job and the LiveData are kept, and every onResult call reads them.
     */
    public ScheduleResponseParser(JobsApi jobsApi, boolean isAfterHour, boolean isPriority,
                                  Job byWhom,  MutableLiveData what) {
        this.includeAfterHours = isAfterHour;
        this.includePriority = isPriority;
        this.scheduleInfo = byWhom;
        this.result = what;

    }

    @Override public void onResult(InvalidResponse response) {
        if (StatusChecker.matches(response.code, 1)) {
            String body = response.message;
            InvalidResponse container = new InvalidResponse();
            JSONObject jsonObject = null;


            /** .. create a JSONObject from the jsonString */
            try {
                // A null body leaves jsonObject null, so it is reported as an invalid response
                // below instead of throwing.
                if (body != null) {
                    jsonObject = new JSONObject(body);
                }
            } catch (JSONException e1) {
                // A JSON Object was not returned.
                e1.printStackTrace();
            }

            /** Check for A Valid Response */
            if (jsonObject == null) {
                container.code = 2;
                container.detail = AppContext.instance.getResources()
                        .getString(R.string.alert_api_invalid_response);
            } else {

                JSONArray nextAvailableDates = jsonObject.optJSONArray("next_available_dates");
                JSONArray jobSchedules = jsonObject.optJSONArray("job_schedules");
                JSONArray priorityDates = jsonObject.optJSONArray("priority_dates");

                // False when the field is missing or JSON null; otherwise its string form goes
                // through JobUtils.parseBoolean.
                boolean isAfterHour = !jsonObject.isNull("is_after_hour_applicable") && (JobUtils.parseBoolean(jsonObject.optString("is_after_hour_applicable")));

                // This mutates the Job passed to the constructor, so the caller sees the
                // after-hours result on that same object.
                scheduleInfo.isRated = (isAfterHour);

                JSONArray jobTimings = jsonObject.optJSONArray("job_timings");

                ItemGroups scheduleList = new ItemGroups();
                scheduleList.items = new ArrayList<>();
                scheduleList.groups = new ArrayList<>();

                new ArrayList<>();

                scheduleList.items.clear();

                // Precedence is priority_dates when includePriority is set and the array is
                // non-empty, then next_available_dates when includeAfterHours is set and
                // non-empty, then job_schedules. For example, includePriority true with an empty
                // priority_dates and includeAfterHours false falls through to job_schedules.
                if (this.includePriority && priorityDates != null && priorityDates.length() > 0) {
                    for (int index = 0; index < priorityDates.length(); index++) {
                        JSONObject obj = priorityDates.optJSONObject(index);
                        // All three branches pass both flags and the job's timezone to each
                        // entry's constructor in the same way.
                        ScheduleAvailability schedule = new ScheduleAvailability(obj, includePriority, includeAfterHours, scheduleInfo.timezone);
                        scheduleList.items.add(schedule);
                    }
                } else if (this.includeAfterHours && nextAvailableDates != null && nextAvailableDates.length() > 0) {
                    for (int index = 0; index < nextAvailableDates.length(); index++) {
                        JSONObject obj = nextAvailableDates.optJSONObject(index);
                        ScheduleAvailability schedule = new ScheduleAvailability(obj, includePriority, includeAfterHours, scheduleInfo.timezone);
                        scheduleList.items.add(schedule);
                    }
                } else if (jobSchedules != null && jobSchedules.length() > 0) {
                    for (int index = 0; index < jobSchedules.length(); index++) {
                        JSONObject obj = jobSchedules.optJSONObject(index);
                        ScheduleAvailability schedule = new ScheduleAvailability(obj, includePriority, includeAfterHours, scheduleInfo.timezone);
                        scheduleList.items.add(schedule);
                    }
                }

                if (jobTimings != null && jobTimings.length() > 0) {
                    JobTiming timing;
                    scheduleList.groups.clear();
                    for (int i = 0; i < jobTimings.length(); i++) {
                        JSONObject o2 = jobTimings.optJSONObject(i);
                        // Entries that are not objects are skipped, so groups can end up shorter
                        // than job_timings.
                        if (o2 != null) { // use a JobTiming
                            timing = new JobTiming(scheduleInfo.timezone, o2);
                            scheduleList.groups.add(timing);
                        }
                    }
                }

                // Success is reported even when no dates or timings were found, leaving the items
                // and groups lists empty.
                container.code = 1;
                container.payload = scheduleList;
            }



            this.result.postValue(container);
        } else {
            // Responses with a code that does not match 1 are passed through untouched.
            this.result.postValue(response);
        }
    }
}
