/*
 * Binds one job's place, distance, travel time and status-dependent timing rows into a list item,
 * using views looked up once in the constructor. bindJob first hides every optional row. It
 * re-shows distance and travel time only when fine-location permission is granted and a GPS or
 * network provider is on, then picks one of three timing layouts from the job status. Finished
 * statuses show a completion date and a time-taken row. Other statuses, on jobs without an
 * alternate place, show a coloured hours-and-minutes countdown that falls back to 19:00 in the
 * job's time zone when the job lacks a start or end time.
 */
package app.jobdetail.viewholder;

import android.content.Context;
import android.location.LocationManager;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.FrameLayout;

import com.bumptech.glide.e_2;
import com.pelnelor.lulaprovider.R;
import com.pelnelor.lulaprovider.core.AppContext;
import com.pelnelor.lulaprovider.widgets.CustomTextView;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import app.availability.model.Job;
import recycler.BaseViewHolder;
import app.util7.DateFormatter;
import app.model.JobRequest;
import androidx.core.content.PermissionChecker;
import app.resources.StringResolver;
import app.util6.JobUtils;

public final class JobViewHolder extends BaseViewHolder {
  public final CustomTextView completedTimeValue;
  /**
   * Going by bindJob, the plain field gets the grey label and its ...Text sibling gets the
   * coloured amount; the travel-time, time-left and timeTitle pairs are split the same way.
   */
  public final CustomTextView distanceValue;
  public final CustomTextView distanceValueText;
  public final CustomTextView placeText;
  public final CustomTextView timeLeftValue;
  public final CustomTextView timeLeftValueText;
  public final CustomTextView timeTitle;
  public final CustomTextView timeTitleText;
  public final CustomTextView travelTimeValue;
  public final CustomTextView travelTimeValueText;
  public final View itemView;
  public final FrameLayout completedTimeView;
  public final FrameLayout timeLeftView;
  public final FrameLayout timeTakenView;
  public final View topDivider;

  public JobViewHolder(View view) {
    super(view);
    itemView = view;
    placeText = view.findViewById(R.id.id_job_place_text);
    distanceValue = view.findViewById(R.id.id_job_distance_value);
    distanceValueText = view.findViewById(R.id.id_job_distance_value_text);
    travelTimeValue = view.findViewById(R.id.id_job_travel_time_value);
    travelTimeValueText = view.findViewById(R.id.id_job_travel_time_value_text);
    timeLeftView = view.findViewById(R.id.id_job_details_time_left_view);
    timeLeftValue = view.findViewById(R.id.id_job_time_left_value);
    timeLeftValueText = view.findViewById(R.id.id_job_time_left_value_text);
    timeTakenView = view.findViewById(R.id.id_job_details_time_taken_view);
    timeTitle = view.findViewById(R.id.id_job_details_time_title);
    timeTitleText = view.findViewById(R.id.id_job_details_time_title_text);
    completedTimeView = view.findViewById(R.id.id_job_details_completed_time);
    completedTimeValue = view.findViewById(R.id.id_job_details_completed_time_value);
    topDivider = view.findViewById(R.id.top_divider);
  }

  /**
   * A null request, or a request whose job is null, leaves every view as it was.
   */
  public final void bindJob(JobRequest jobRequest) {
    Job job;
    String place;
    String windowEnd;
    if (jobRequest != null && (job = jobRequest.job) != null) {
      View view = this.itemView;
      LocationManager locationManager = (LocationManager) view.getContext().getSystemService("location");
      boolean locationEnabled = false;
      // isProviderEnabled can throw; the catch then leaves locationEnabled false, which keeps the
      // distance and travel rows hidden below.
      try {
        locationEnabled = locationManager.isProviderEnabled("gps");
        if (!locationEnabled) {
          locationEnabled = locationManager.isProviderEnabled("network");
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
      // An alternate place replaces the address and shows the top divider; it also blocks the
      // time-left countdown further down.
      if (JobUtils.hasAlternatePlace(job)) {
        place = job.alternatePlace;
        this.topDivider.setVisibility(View.VISIBLE);
      } else {
        this.topDivider.setVisibility(View.GONE);
        place = job.address;
      }
      this.placeText.setText(place);
      // Every optional row is hidden first, so nothing shown by an earlier bind of this holder
      // stays visible unless this job needs it.
      this.timeLeftView.setVisibility(View.GONE);
      this.timeTakenView.setVisibility(View.GONE);
      this.completedTimeView.setVisibility(View.GONE);
      this.distanceValue.setVisibility(View.GONE);
      this.distanceValueText.setVisibility(View.GONE);
      this.travelTimeValue.setVisibility(View.GONE);
      this.travelTimeValueText.setVisibility(View.GONE);
      // 0 is PackageManager.PERMISSION_GRANTED; distance and travel time need that permission and
      // an enabled provider, and each row is still skipped when its value is zero.
      if (PermissionChecker.checkSelfPermission(view.getContext(), "android.permission.ACCESS_FINE_LOCATION") == 0 && locationEnabled) {
        if (job.distance != 0.0d) {
          this.distanceValue.setVisibility(View.VISIBLE);
          this.distanceValueText.setVisibility(View.VISIBLE);
          // Span flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE; the label takes the grey colour and
          // the amount, here the formatted distance plus the miles string, takes colorPrimary.
          SpannableString distanceTitle = new SpannableString(StringResolver.getInstance().getString(R.string.job_detail_distance));
          SpannableString distanceText = new SpannableString(JobUtils.formatDistance(job.distance) + " " + StringResolver.getInstance().getString(R.string.job_detail_miles));

          //noinspection ResourceAsColor
          distanceTitle.setSpan(new ForegroundColorSpan(view.getContext().getColor(R.color.color_848B88)), 0, distanceTitle.length(), 33);
          //noinspection ResourceAsColor
          distanceText.setSpan(new ForegroundColorSpan(view.getContext().getColor(R.color.colorPrimary)), 0, distanceText.length(), 33);
          this.distanceValue.setText(distanceTitle);
          this.distanceValueText.setText(distanceText);
        }
        if (job.travelTime != 0) {
          this.travelTimeValue.setVisibility(View.VISIBLE);
          this.travelTimeValueText.setVisibility(View.VISIBLE);
          SpannableString travelTimeTitle = new SpannableString(StringResolver.getInstance().getString(R.string.job_detail_travel_time));
          SpannableString travelTimeText = new SpannableString(job.travelTime + " " + StringResolver.getInstance().getString(R.string.job_detail_min));

          //noinspection ResourceAsColor
          travelTimeTitle.setSpan(new ForegroundColorSpan(view.getContext().getColor(R.color.color_848B88)), 0, travelTimeTitle.length(), 33);
          //noinspection ResourceAsColor
          travelTimeText.setSpan(new ForegroundColorSpan(view.getContext().getColor(R.color.colorPrimary)), 0, travelTimeText.length(), 33);
          this.travelTimeValue.setText(travelTimeTitle);
          this.travelTimeValueText.setText(travelTimeText);
        }
      }
      // A null status becomes empty so the equals checks below cannot throw; an empty status
      // matches none of the named statuses.
      String status = job.status;
      if (status == null) {
        status = "";
      }
      SpannableString timeTakenTitle = new SpannableString(StringResolver.getInstance().getString(R.string.job_detail_time_taken));
      // to-be-billed shows finishedAt, while completed and make-ready-completed show completedAt,
      // each formatted in the job's time zone.
      if (status.equals("completed") || status.equals("make-ready-completed") || status.equals("to-be-billed")) {
        this.timeTakenView.setVisibility(View.VISIBLE);
        this.completedTimeView.setVisibility(View.VISIBLE);
        if (status.equals("completed") || status.equals("make-ready-completed")) {
          this.completedTimeValue.setText(DateFormatter.formatDisplayDate(job.completedAt, job.timezone));
        } else {
          this.completedTimeValue.setText(DateFormatter.formatDisplayDate(job.finishedAt, job.timezone));
        }
        SpannableString timeTakenText = new SpannableString(e_2.p(job.partsCost));
        //noinspection ResourceAsColor
        timeTakenText.setSpan(new ForegroundColorSpan(view.getContext().getColor(R.color.colorPrimary)), 0, timeTakenText.length(), 33);
        this.timeTitle.setText(timeTakenTitle);
        this.timeTitleText.setText(timeTakenText);
      } else if (status.equals("paid") || status.equals("unbillable") || status.equals("payment-failed") || status.equals("payment-retry") || JobUtils.isCompletedStatus(status)) {
        this.timeTakenView.setVisibility(View.VISIBLE);
        this.completedTimeView.setVisibility(View.VISIBLE);
        this.completedTimeValue.setText(DateFormatter.formatDisplayDate(job.completedAt, job.timezone));
        SpannableString timeTakenText = new SpannableString(e_2.p(job.partsCost));
        //noinspection ResourceAsColor
        timeTakenText.setSpan(new ForegroundColorSpan(view.getContext().getColor(R.color.colorPrimary)), 0, timeTakenText.length(), 33);
        this.timeTitle.setText(timeTakenTitle);
        this.timeTitleText.setText(timeTakenText);
      } else if (!JobUtils.hasAlternatePlace(job)) {
        int hoursLeft;
        int minutesLeft;
        // With both a start and an end time, the countdown comes from the scheduled date;
        // otherwise it counts toward 19:00 today in the job's time zone.
        if (job.startTime != null && !job.startTime.isEmpty() && (windowEnd = job.endTime) != null && !windowEnd.isEmpty()) {
          hoursLeft = e_2.r(AppContext.context, DateFormatter.parseLocalDateTime(job.scheduledDate, job.timezone), job.timezone);
          minutesLeft = e_2.s(AppContext.context, DateFormatter.parseLocalDateTime(job.scheduledDate, job.timezone), job.timezone);
        } else {
          // Time left until 19:00 today in the job's time zone
          Context context = AppContext.context;
          Date scheduledDate = DateFormatter.parseLocalDateTime(job.scheduledDate, job.timezone);
          String timeZone = job.timezone;
          if (scheduledDate != null && context != null) {
            try {
              // Now is formatted to the minute and parsed back, so seconds drop and the gap to
              // 19:00 is a whole number of minutes.
              String now = DateFormatter.formatDate(new Date(), "hh:mm a, MM/dd/yyyy", timeZone);
              long nowTime = DateFormatter.parseLocalDateTime(now, timeZone).getTime();
              Date today = DateFormatter.parseLocalDateTime(now, timeZone);
              long deadline = sevenInTheEvening(today, timeZone);
              // Values under 1,000,000,000,000 are taken as seconds and scaled to milliseconds
              // before they are compared with nowTime.
              if (deadline < 1000000000000L) {
                deadline *= 1000L;
              }
              if (deadline > 0L) {
                // Division truncates toward zero: at 17:25 the gap is 95 minutes before, giving 1;
                // at 20:10 it is 70 minutes after, giving -1; at 19:30 it is 30 minutes after,
                // giving 0.
                hoursLeft = deadline < nowTime ? -(int) ((nowTime - deadline) / 3600000L)
                    : (int) ((deadline - nowTime) / 3600000L);
              } else {
                hoursLeft = -1;
              }
            } catch (Exception e) {
              e.printStackTrace();
              hoursLeft = -1;
            }
          } else {
            hoursLeft = -1;
          }
          // Repeats the same parse and 19:00 deadline to get the minutes part, independently of
          // the hours result.
          context = AppContext.context;
          scheduledDate = DateFormatter.parseLocalDateTime(job.scheduledDate, job.timezone);
          timeZone = job.timezone;
          try {
            if (scheduledDate != null && context != null) {
              String now = DateFormatter.formatDate(new Date(), "hh:mm a, MM/dd/yyyy", timeZone);
              long nowTime = DateFormatter.parseLocalDateTime(now, timeZone).getTime();
              Date today = DateFormatter.parseLocalDateTime(now, timeZone);
              long deadline = sevenInTheEvening(today, timeZone);
              if (deadline < 1000000000000L) {
                deadline *= 1000L;
              }
              if (deadline > 0L) {
                // The gap is taken as an absolute value, so minutes stay within 0 to 59: 95
                // minutes before gives 35, and 70 minutes after gives 10.
                long minutes = (deadline < nowTime ? nowTime - deadline : deadline - nowTime) / 60000L % 60L;
                minutesLeft = (int) (minutes < 0L ? minutes * -1L : minutes);
              } else {
                minutesLeft = 0;
              }
            } else {
              // Missing date or context gives 0 minutes here, while an exception gives -1.
              minutesLeft = 0;
            }
          } catch (Exception e) {
            e.printStackTrace();
            minutesLeft = -1;
          }
        }
        // At 17:25 this reads "1hr 35min"; at 20:10 it reads "-1hr 10min".
        SpannableString timeLeftText = new SpannableString(hoursLeft + "hr " + minutesLeft + "min");
        SpannableString timeLeftTitle = new SpannableString(StringResolver.getInstance().getString(R.string.job_detail_time_left));
        // Positive hours take colorPrimary, zero hours color_FF9939 and negative hours
        // color_FF3728, so 19:30, which gives 0 hours, takes the zero-hour colour.
        if (hoursLeft > 0) {
          //noinspection ResourceAsColor
          timeLeftText.setSpan(new ForegroundColorSpan(view.getContext().getColor(R.color.colorPrimary)), 0, timeLeftText.length(), 33);
        } else if (hoursLeft == 0) {
          //noinspection ResourceAsColor
          timeLeftText.setSpan(new ForegroundColorSpan(view.getContext().getColor(R.color.color_FF9939)), 0, timeLeftText.length(), 33);
        } else {
          //noinspection ResourceAsColor
          timeLeftText.setSpan(new ForegroundColorSpan(view.getContext().getColor(R.color.color_FF3728)), 0, timeLeftText.length(), 33);
        }

        //noinspection ResourceAsColor
        timeLeftTitle.setSpan(new ForegroundColorSpan(view.getContext().getColor(R.color.color_848B88)), 0, timeLeftTitle.length(), 33);
        FrameLayout frameLayout = this.timeLeftView;
        // Cancelled or declined statuses hide the row and the listed active statuses show it; any
        // other status leaves it hidden from the earlier reset, though its text is still set.
        if (JobUtils.isCancelledStatus(status) || JobUtils.isDeclinedStatus(status)) {
          frameLayout.setVisibility(View.GONE);
        } else if (JobUtils.isAcceptedStatus(status) || JobUtils.isAssignedStatus(status) || JobUtils.isEnrouteStatus(status) || status.equals("reached") || JobUtils.isStartedStatus(status) || JobUtils.isScheduledStatus(status)) {
          frameLayout.setVisibility(View.VISIBLE);
        }
        this.timeLeftValue.setText(timeLeftTitle);
        this.timeLeftValueText.setText(timeLeftText);
      }
    }

  }

  /**
   * 19:00 exactly on today's date in the time zone (the device's when null), in milliseconds, so
   * the gap from now is a whole number of hours plus any remainder.
   */
  private static long sevenInTheEvening(Date today, String timeZone) {
    Calendar calendar = Calendar.getInstance(timeZone != null ? TimeZone.getTimeZone(timeZone) : TimeZone.getDefault());
    // Setting the date before the fields keeps today's day as read in the chosen zone and replaces
    // only the time of day.
    calendar.setTime(today);
    calendar.set(Calendar.HOUR_OF_DAY, 19);
    calendar.set(Calendar.MINUTE, 0);
    calendar.set(Calendar.SECOND, 0);
    calendar.set(Calendar.MILLISECOND, 0);
    return calendar.getTime().getTime();
  }
}
