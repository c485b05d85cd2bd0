/*
 * Holds one time window of a job timing: raw start and end times, local versions of them for a
 * given zone, and optional times from a nested value object. The parseTimes method fills these
 * fields from JSON. Equality and hashing use the timing id and the six time strings, so two
 * intervals match when those agree, whatever their slug or active flag.
 */
package app.availability.model;

import java.util.Objects;

import org.json.JSONObject;

public final class TimeInterval {

   public long jobTimingId; /// job_timing_id
   public String slug;

   public String startTime; /// start_time
   public String startTimeLocal; /// computed field
   public String valueStartTime; /// value.start_time

   public String endTime; /// end_time
   public String endTimeLocal; /// computed field
   public String valueEndTime; /// value.end_time

   public boolean active;

   /**
    * Only the time fields are filled here; jobTimingId stays 0 and slug stays null until the
    * caller sets them.
    */
   public TimeInterval(final String timeZone, final JSONObject json) {
      parseTimes(timeZone, json);
   }

   @Override
   public final boolean equals(final Object that) {
      if (this == that) {return true;}
      if (!(that instanceof TimeInterval)) {return false;}
      final TimeInterval ti = (TimeInterval) that;
      // Slug and active take no part in equality, and hashCode uses exactly the same fields as
      // equals.
      return Objects.equals(jobTimingId, ti.jobTimingId) &&
         Objects.equals(startTime, ti.startTime) &&
         Objects.equals(startTimeLocal, ti.startTimeLocal) &&
         Objects.equals(valueStartTime, ti.valueStartTime) &&
         Objects.equals(endTime, ti.endTime) &&
         Objects.equals(endTimeLocal, ti.endTimeLocal) &&
         Objects.equals(valueEndTime, ti.valueEndTime);
   }

   @Override
   public final int hashCode() {
      return Objects.hash(jobTimingId, startTime, startTimeLocal, valueStartTime,
         endTime, endTimeLocal, valueEndTime);
   }

   public final void parseTimes(
      final String timeZone,
      final JSONObject json) {
      // the local fields hold the times converted for the given time zone
      this.startTime = json.isNull("start_time") ? "" : json.optString("start_time");
      // The local field takes the result of e_2.j on the raw string and the zone. A missing or
      // null start_time reaches it as an empty string.
      this.startTimeLocal = com.bumptech.glide.e_2.j(startTime, timeZone);
      this.endTime = json.isNull("end_time") ? "" : json.optString("end_time");
      this.endTimeLocal = com.bumptech.glide.e_2.j(endTime, timeZone);

      final JSONObject jsonValue = json.optJSONObject("value");

      // Without a value object, valueStartTime and valueEndTime keep whatever they held before,
      // which is null on a new instance. Inside that object, a missing or null time becomes an
      // empty string.
      if (jsonValue != null) {
         valueStartTime = jsonValue.isNull("start_time") ? "" : jsonValue.optString("start_time");

         valueEndTime = jsonValue.isNull("end_time") ? "" : jsonValue.optString("end_time");
      }

   }

   public TimeInterval() {}
}
