/*
 * Holds one availability entry for a job: a request id, a time interval, a date, a status and the
 * time zone used to compare dates. It can be built from JSON, where both the times and the date
 * are read in the job's time zone, or copied from another entry under a different zone.
 */
package app.availability.model;

import android.text.TextUtils;

import java.util.Date;
import java.util.Objects;

import org.json.JSONObject;
import app.util7.DateFormatter;

public final class Availability {

   public long id;
   public Date date; /// availability_date
   public TimeInterval timing;
   public String status;
   public String timeZone;

   /**
    * Dates compare as the same day in both objects' time zones.
    */
   @Override
   public final boolean equals(final Object that) {
      if (this == that) {return true;}
      if (!(that instanceof Availability)) {return false;}
      final Availability avail = (Availability) that;
      return Objects.equals(id, avail.id) &&
         Objects.equals(timing, avail.timing) &&
         DateFormatter.isSameDay(date, avail.date, avail.timeZone) &&
         DateFormatter.isSameDay(date, avail.date, timeZone) &&
         Objects.equals(status, avail.status);
   }

   /**
    * Only id and status feed the hash. Two objects that are equal can still hold different Date
    * instances for the same day, so leaving out the date keeps equal objects hashing alike.
    */
   @Override
   public final int hashCode() {
      return Objects.hash(id, status);
   }

   /**
    * The copy gets a new TimeInterval holding the source's timing id and six time strings, so
    * later edits to one entry's timing fields do not reach the other. The Date object itself is
    * shared.
    */
   public Availability(final Availability avail, final String timeZone) {
      this.id = avail.id;
      final TimeInterval source = avail.timing;
      final TimeInterval copy = new TimeInterval();
      copy.jobTimingId = source.jobTimingId;
      copy.startTime = source.startTime;
      copy.startTimeLocal = source.startTimeLocal;
      copy.valueStartTime = source.valueStartTime;
      copy.endTime = source.endTime;
      copy.endTimeLocal = source.endTimeLocal;
      copy.valueEndTime = source.valueEndTime;
      this.timing = copy;
      this.date = avail.date;
      this.status = avail.status;
      this.timeZone = timeZone;
   }

   /**
    * The job's time zone drives both the interval times and the date. A missing id or
    * job_timing_id comes out as 0 through optLong.
    */
   public Availability(final Job job, final JSONObject json) {
      this.id = json.optLong("provider_job_availability_request_id");
      final long timingId = json.optLong("job_timing_id");
      final TimeInterval interval = new TimeInterval();
      interval.jobTimingId = timingId;
      interval.parseTimes(job.timezone, json);
      this.timing = interval;

      final String date = json.optString("availability_date");
      final String tag = job.timezone;
      // The date stays null when either the date string or the job's zone is empty. Otherwise
      // "2024-03-05", for example, is read with the pattern yyyy-MM-dd in that zone.
      this.date = TextUtils.isEmpty(date) || TextUtils.isEmpty(tag) ? null : DateFormatter.parseDate(date, "yyyy-MM-dd", tag);
      this.status = json.optString("status");
   }

   public Availability() {}

}
