/*
 * Models a job's status note: its status, free-text notes, pause-screen answers and the scheduling
 * dates the server sends, along with display strings derived from them. fromJson builds one from
 * the job_status_note object of a response, parsing UTC dates and formatting ranges and the
 * deadline in the job's time zone. formatCountdown turns the parsed deadline into a localized
 * remaining-time message through StringResolver. The copy constructor carries over only part of
 * the state, so attachments, display texts, deadlineDate and pause-screen answers start out unset
 * in the copy.
 */
package app.model;

import android.text.TextUtils;

import com.pelnelor.lulaprovider.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import app.availability.model.Attachment;
import app.availability.model.Job;
import app.availability.model.TimeInterval;
import app.availability.model.NoteEntity;

import app.resources.StringResolver;
import app.task.ActionTask;
import app.util7.DateFormatter;
import app.util.CommonUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public final class JobStatusNote {
    public String status;
    public String notes;
    public Date date = null;
    /**
     * Tri-state flags: null means not yet answered or not sent, which differs from an explicit
     * false.
     */
    public Boolean noticeFlag = null;
    public Boolean willReturnToday = null;
    // Arrange-return-date answer: true pauses the job right away.
    public boolean pauseJob;
    public Boolean urgentFlag = null;

    public Boolean deadlineFlag = null;
    public Date arrivalStartDate;
    public String arrivalRangeText;

    /**
     * Raw list that both constructors start empty; fromJson replaces it only when the attachments
     * array is present and non-empty.
     */
    public ArrayList attachments;
    /**
     * Parsed from extras.quote_dead_line_date; formatCountdown measures the remaining time against
     * it.
     */
    public Date deadlineDate;
    public Date finishStartDate;
    public String finishRangeText;
    /**
     * Range from actionStartDate to actionEndDate in the job's time zone, set only when both dates
     * parse.
     */
    public String rangeText;
    public Date actionStartDate;
    public Date actionEndDate;
    /**
     * Deadline text in the job's time zone, followed by the zone abbreviation when it can be
     * derived.
     */
    public String deadlineText;

    // Pause-screen answers; null while unanswered. willArrangeWithTenant and
    // tenantArrangedWhenNotHome ("resident-not-home") are both sent as will_arrange_with_tenant.
    public Boolean willArrangeWithTenant;
    public Boolean tenantArrangedWhenNotHome;
    public Boolean lockboxFixed;

    // Slots picked on the pause screen for actionStartDate, arrivalStartDate and finishStartDate;
    // each date is sent with its slot's start and end time.
    public TimeInterval actionSlot;
    public TimeInterval partArrivalSlot;
    public TimeInterval finishSlot;

    public Extras extras;

    public NoteEntity primaryEntity;
    public Date primaryDate;
    public NoteEntity secondaryEntity;
    public Date secondaryDate;
    public NoteEntity tertiaryEntity;

    /**
     * Starts with an empty attachments list so callers can add to it without a null check.
     */
    public JobStatusNote() {
        this.attachments = new ArrayList();
    }

    /**
     * Dates are copied by reference, so both notes share the same Date objects. Extras is rebuilt
     * with only slug and label, so arrangeWithTenant falls back to false. A null source yields a
     * blank note with an empty attachments list.
     */
    public JobStatusNote(JobStatusNote jobStatusNote) {
        this.attachments = new ArrayList();
        if (jobStatusNote != null) {
            this.status = jobStatusNote.status;
            this.date = jobStatusNote.date;
            this.noticeFlag = jobStatusNote.noticeFlag;
            this.willReturnToday = jobStatusNote.willReturnToday;
            this.urgentFlag = jobStatusNote.urgentFlag;
            this.deadlineFlag = jobStatusNote.deadlineFlag;
            Extras extras = jobStatusNote.extras;
            if (extras != null) {
                Extras extras2 = new Extras();
                extras2.slug = extras.slug;
                extras2.label = extras.label;
                this.extras = extras2;
            }
            this.arrivalStartDate = jobStatusNote.arrivalStartDate;
            this.finishStartDate = jobStatusNote.finishStartDate;
            this.actionStartDate = jobStatusNote.actionStartDate;
            this.actionEndDate = jobStatusNote.actionEndDate;
            this.notes = jobStatusNote.notes;
        }
    }

    /**
     * Returns an empty string when either argument is null, the note has no deadline, or the job
     * has no time zone. Otherwise it names the whole hours left, or the minutes when under an
     * hour. It returns the expired message when under a minute remains, including a deadline
     * already passed (negative values).
     */
    public static String formatCountdown(JobStatusNote jobStatusNote, Job job) {
        if(jobStatusNote == null || job == null) {
            return "";
        }

        String expiredMessage = StringResolver.getInstance().getString(R.string.pause_deadline_emergency_expired_message);
        Date getPart = jobStatusNote.deadlineDate;
        String tag = job.timezone;

        HashMap timeValueMap = null;
        if(getPart != null && !TextUtils.isEmpty(tag)){
            Date nowTime = new Date();
            long nowTimeMillis = nowTime.getTime();
            long deadlineDate = getPart.getTime();
            // remaining time, corrected for a DST change between now and the deadline
            long countdownMillis = deadlineDate - nowTimeMillis - (TimeZone.getTimeZone(tag).getOffset(nowTimeMillis) - TimeZone.getTimeZone(tag).getOffset(deadlineDate));

            // Example: 3,725,000 ms gives 1 hour, 2 minutes (62 − 60) and 5 seconds (3725 − 3600 −
            // 120); the seconds are stored but not read below.
            long timeValueHours = TimeUnit.MILLISECONDS.toHours(countdownMillis);
            long timeValueMin = TimeUnit.MILLISECONDS.toMinutes(countdownMillis) - TimeUnit.HOURS.toMinutes(timeValueHours);
            long timeValueSec = TimeUnit.MILLISECONDS.toSeconds(countdownMillis) - TimeUnit.HOURS.toSeconds(timeValueHours) - TimeUnit.MINUTES.toSeconds(timeValueMin);

            // The map is built only on the valid path; its string keys must match the lookups
            // below.
            timeValueMap = new HashMap();
            timeValueMap.put("hours", Long.valueOf(timeValueHours));
            timeValueMap.put("minute", Long.valueOf(timeValueMin));
            timeValueMap.put("second", Long.valueOf(timeValueSec));
        }

        if (timeValueMap == null) {
            return "";
        }

        long timeRemainingHours = 0;
        long timeRemainingMin = 0;
           if(timeValueMap.containsKey("hours"))
               timeRemainingHours = (Long) timeValueMap.get("hours"); // otherwise keep as zero
           if(timeValueMap.containsKey("minute"))
            timeRemainingMin = (Long) timeValueMap.get("minute");  // otherwise keep as zero

        // Hours win over minutes and are truncated, not rounded: 2 h 40 min shows only the "2
        // hours" wording.
        if(timeRemainingHours  >= 1){
            String timeRemainingHoursString;
            // The singular resource is used only for exactly 1; the number is passed to the format
            // in either case.
            if(timeRemainingHours == 1)
               timeRemainingHoursString = String.format(StringResolver.getInstance().getString(R.string.hour), timeRemainingHours);
            else
                timeRemainingHoursString = String.format(StringResolver.getInstance().getString(R.string.hours), timeRemainingHours);

            return String.format(StringResolver.getInstance().getString(R.string.pause_deadline_emergency_message), timeRemainingHoursString);

        } else if(timeRemainingMin > 0 ) {
            String timeRemainingMinutesString;
            if(timeRemainingMin == 1)
                timeRemainingMinutesString = String.format(StringResolver.getInstance().getString(R.string.minute), timeRemainingMin);
            else
                timeRemainingMinutesString = String.format(StringResolver.getInstance().getString(R.string.minutes), timeRemainingMin);

            return String.format(StringResolver.getInstance().getString(R.string.pause_deadline_emergency_message), timeRemainingMinutesString);
        }
        return expiredMessage;
    }
    /**
     * Never returns null: a missing job_status_note object yields an empty note. JSON nulls and
     * absent keys both become empty strings before date parsing. job is dereferenced only when a
     * range or the deadline is formatted, so it must be non-null whenever those dates are present.
     */
    public static JobStatusNote fromJson(Job job, JSONObject data) {
        JobStatusNote statusNote = new JobStatusNote();
        JSONObject jsonObject = data.optJSONObject("job_status_note");
        if (jsonObject != null) {
            statusNote.notes = jsonObject.isNull("notes") ? "" : jsonObject.optString("notes", "");
            statusNote.actionStartDate = DateFormatter.parseUtcDate(jsonObject.isNull("action_start_date") ? "" : jsonObject.optString("action_start_date", ""));
            statusNote.actionEndDate = DateFormatter.parseUtcDate(jsonObject.isNull("action_end_date") ? "" : jsonObject.optString("action_end_date", ""));
            if (statusNote.actionStartDate != null && statusNote.actionEndDate != null) {
                statusNote.rangeText = DateFormatter.formatDateRange(statusNote.actionStartDate, statusNote.actionEndDate, job.timezone);
            }
            JSONObject getExtras = jsonObject.optJSONObject("extras");
            if (getExtras != null) {
                Extras extras = new Extras();
                extras.label = getExtras.isNull("label") ? "" : getExtras.optString("label", "");
                extras.slug = getExtras.isNull("slug") ? "" : getExtras.optString("slug", "");
                // False when the key is missing or explicitly null.
                extras.arrangeWithTenant = !getExtras.isNull("will_arrange_with_tenant") && getExtras.optBoolean("will_arrange_with_tenant");
                statusNote.extras = extras;
                // willReturnToday stays null when there is no extras object at all. It becomes
                // false when the key is missing inside an extras object that does exist.
                statusNote.willReturnToday = !getExtras.isNull("will_return_today") && getExtras.optBoolean("will_return_today");
                statusNote.deadlineDate = DateFormatter.parseUtcDate(getExtras.isNull("quote_dead_line_date") ? "" : getExtras.optString("quote_dead_line_date", ""));
                if (statusNote.deadlineDate != null) {
                    // The deadline is formatted in the job's time zone, then that same text is
                    // re-parsed with the matching pattern to get a Date for the zone abbreviation.
                    // The abbreviation is appended only when the re-parse succeeds.
                    String step1 = ActionTask.formatDateTime(statusNote.deadlineDate, job.timezone, true);
                    StringBuilder stringBuilder = CommonUtils.concatPair(step1, " ");
                    String timezone = job.timezone;
                    Date date  = null;
                    String end = "";
                    if(!TextUtils.isEmpty(step1) && !TextUtils.isEmpty(timezone)){
                        date =  DateFormatter.parseDate(step1, "MMM dd, yyyy \u2013 hh:mma", timezone);
                        if(date != null)
                            end = DateFormatter.timeZoneAbbreviation(date, timezone);
                    }
                    stringBuilder.append(end);
                    step1 = stringBuilder.toString();
                    // deadlineText is assigned only for a non-empty result; otherwise it stays
                    // null.
                    if(!TextUtils.isEmpty(step1)){
                        statusNote.deadlineText = step1;
                    }
                }
                statusNote.arrivalStartDate = DateFormatter.parseUtcDate(getExtras.isNull("part_arrival_start_date") ? "" : getExtras.optString("part_arrival_start_date", ""));
                // The end date is not stored. It only feeds arrivalRangeText, which is set only
                // when both ends parse.
                Date end = DateFormatter.parseUtcDate(getExtras.isNull("part_arrival_end_date") ? "" : getExtras.optString("part_arrival_end_date", ""));
                if (statusNote.arrivalStartDate != null && end != null) {
                    statusNote.arrivalRangeText = DateFormatter.formatDateRange(statusNote.arrivalStartDate, end, job.timezone);
                }
                statusNote.finishStartDate = DateFormatter.parseUtcDate(getExtras.isNull("job_finish_start_date") ? "" : getExtras.optString("job_finish_start_date", ""));
                // The local is reused for the finish window's end date, with the same both-ends
                // rule.
                end = DateFormatter.parseUtcDate(getExtras.isNull("job_finish_end_date") ? "" : getExtras.optString("job_finish_end_date", ""));
                if (statusNote.finishStartDate != null && end != null) {
                    statusNote.finishRangeText = DateFormatter.formatDateRange(statusNote.finishStartDate, end, job.timezone);
                }
            }
            JSONArray optJSONArray = jsonObject.optJSONArray("attachments");
            // An empty or missing array leaves the constructor's empty list in place.
            if (optJSONArray != null && optJSONArray.length() > 0) {
                statusNote.attachments = Attachment.fromJsonArray(optJSONArray);
            }
        }
        return statusNote;
    }
}
