/*
 * Builds one job timing from JSON. It reads the id, slug and label, then turns the intervals array
 * into TimeInterval objects parsed in the given time zone. Each interval is tagged with this
 * timing's id and slug so it can be matched back to the timing.
 */
package app.availability.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class JobTiming {

   public final String slug;
   public final String label;
   public final long timingId; // job_timing_id
   public boolean selected;
   public ArrayList<TimeInterval> intervals;

   public JobTiming(final String timeZone, final JSONObject json) {
      // A JSON null or a missing key gives 0 for the id and empty strings for slug and label.
      this.timingId = json.isNull("job_timing_id") ? 0L : json.optLong("job_timing_id");
      this.slug = json.isNull("slug") ? "" : json.optString("slug");
      this.label = json.isNull("label") ? "" : json.optString("label");
      // An absent or empty intervals array leaves this list empty rather than null.
      this.intervals = new ArrayList();

      // set time intervals and parse them
      final JSONArray intervalJson = json.optJSONArray("intervals");

      if (intervalJson != null && intervalJson.length() > 0) {

         intervals.clear();
         final ArrayList temp = new ArrayList();

         for (int i = 0; i < intervalJson.length(); i++) {
            final JSONObject json2 = intervalJson.optJSONObject(i);
            // Entries that are not JSON objects are skipped, so the list can be shorter than the
            // array.
            if (json2 != null) {
               final TimeInterval interval = new TimeInterval();
               interval.jobTimingId = this.timingId;
               interval.slug = slug;
               interval.parseTimes(timeZone, json2);
               temp.add(interval);
            }
         }

         this.intervals = temp;
      }
   }

   /**
    * The timing's intervals, under the name the schedule screens read them by.
    */
   public final ArrayList<TimeInterval> getJobTimingList() {
      // Returns the live list, not a copy, so changes a caller makes show up in this timing.
      return intervals;
   }
}
