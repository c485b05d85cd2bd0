package com.bumptech.glide;

import android.content.Context;

import androidx.compose.runtime.Composer;

import api.response.MediaUploadRepository;
import app.availability.model.Job;
import app.dallanix.QuoteSubmittedContent;
import app.dallanix.TopBarLambda;
import app.resources.StringResolver;
import app.util7.DateFormatter;

import com.pelnelor.lulaprovider.R;

import java.util.Date;
import java.util.Locale;

import kotlin.jvm.functions.Function0;

import ui.state.QuoteSubmittedScreenUiState;

/**
 * Time left until a job's scheduled date, counted from now in the job's time zone: r gives the
 * whole hours (negative once the date has passed), s the minutes past those hours. Only the members
 * that the job list and job details call are here so far.
 */
public final class e_2 {
    private e_2() {
    }

    /**
     * Milliseconds from now to the date, or null when the date, the context or now can't be read.
     * Now is formatted to minute precision in the zone and parsed back, so the seconds are dropped
     * before the difference is taken.
     */
    private static Long millisUntil(Context context, Date date, String timeZone) {
        if (date == null || context == null) {
            return null;
        }
        String now = DateFormatter.formatDate(new Date(), "hh:mm a, MM/dd/yyyy", timeZone);
        Date nowDate = DateFormatter.parseLocalDateTime(now, timeZone);
        long deadline = date.getTime();
        // A value under 10^12 is taken to be in seconds and scaled to milliseconds.
        if (deadline < 1000000000000L) {
            deadline *= 1000L;
        }
        if (deadline <= 0L || nowDate == null) {
            return null;
        }
        return deadline - nowDate.getTime();
    }

    /**
     * Whole hours left; integer division truncates, so 90 minutes late gives -1 and 30 minutes late
     * gives 0. -1 marks an unknown time.
     */
    public static int r(Context context, Date date, String timeZone) {
        try {
            Long left = millisUntil(context, date, timeZone);
            if (left == null) {
                return -1;
            }
            return (int) (left / 3600000L);
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * Minutes past the whole hours, always positive: 150 minutes gives 30. Without a date this is
     * 0; a failure while reading the times gives -1.
     */
    public static int s(Context context, Date date, String timeZone) {
        try {
            Long left = millisUntil(context, date, timeZone);
            if (left == null) {
                return 0;
            }
            return (int) Math.abs(left / 60000L % 60L);
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * Time of day of a server time in the zone, as "h:mm a": a UTC "yyyy-MM-dd HH:mm:ss" time is
     * moved into the zone, a bare "HH:mm" time of day is only reformatted. "" when neither reads.
     */
    public static String j(String time, String timeZone) {
        Date date = DateFormatter.parseUtcDate(time);
        if (date != null) {
            return DateFormatter.formatDate(date, "h:mm a", timeZone);
        }
        Date clock = DateFormatter.parseDate(time, "HH:mm", "UTC");
        return clock == null ? "" : DateFormatter.formatDate(clock, "h:mm a", "UTC");
    }

    /**
     * Time a job took, from its elapsed time in milliseconds, as the job summary and the job
     * details show it: "1 hour 30 minutes", "2 hours", "45 minutes". Seconds are dropped; under a
     * minute reads "0 minutes".
     */
    public static String p(double elapsedMillis) {
        long totalMinutes = (long) (elapsedMillis / 60000.0);
        long hours = totalMinutes / 60L;
        long minutes = totalMinutes % 60L;
        StringResolver res = StringResolver.getInstance();
        String hoursText = String.format(res.getString(hours == 1L ? R.string.hour : R.string.hours), hours);
        String minutesText = String.format(res.getString(minutes == 1L ? R.string.minute : R.string.minutes), minutes);
        if (hours == 0L) {
            return minutesText;
        }
        return minutes == 0L ? hoursText : hoursText + " " + minutesText;
    }

    /**
     * The same elapsed time in the short form of the hourly price row, hours and minutes on a
     * clock: 5400000 ms gives "1:30", 600000 ms gives "0:10".
     */
    public static String o(double elapsedMillis) {
        long totalMinutes = (long) (elapsedMillis / 60000.0);
        return String.format(Locale.US, "%d:%02d", totalMinutes / 60L, totalMinutes % 60L);
    }

    /** The quote-submitted screen's body (QuoteSubmittedContent.content). */
    public static void d(Function0 onReportAdditionalWorkTap, Function0 onGoToQuotesTap, QuoteSubmittedScreenUiState uiState, Composer composer, int changed) {
        QuoteSubmittedContent.content(onReportAdditionalWorkTap, onGoToQuotesTap, uiState, composer, changed);
    }

    /** The quote-submitted screen's buttons (QuoteSubmittedContent.actions). */
    public static void c(Function0 onReportAdditionalWorkTap, Function0 onGoToQuotesTap, QuoteSubmittedScreenUiState uiState, Composer composer, int changed) {
        QuoteSubmittedContent.actions(onReportAdditionalWorkTap, onGoToQuotesTap, uiState, composer, changed);
    }

    /** The quote-submitted screen's top bar: the upload progress of the job's media (TopBarLambda). */
    public static void e(MediaUploadRepository repository, Job job, Composer composer, int changed) {
        new TopBarLambda(repository, job).invoke(composer, changed);
    }
}
