package app.task;

import java.util.Date;

import app.util7.DateFormatter;

/**
 * Date text for job notes, in the job's time zone.
 */
public final class ActionTask {

    private ActionTask() {
    }

    /**
     * "MMM dd, yyyy – hh:mma" with the time, "MMM dd, yyyy" without it; "" for a null date.
     */
    public static String formatDateTime(Date date, String timeZone, boolean withTime) {
        String format = withTime ? "MMM dd, yyyy \u2013 hh:mma" : "MMM dd, yyyy";
        return DateFormatter.formatDate(date, format, timeZone);
    }
}
