package android.support.v4.media.session;

import android.graphics.drawable.Drawable;

import com.pelnelor.lulaprovider.R;

import app.resources.StringResolver;

/**
 * The colour and icon of a job's status as the job lists and the chat header show them, chosen by
 * the job's status category (Job.getCategoryKey(): the status group the job's type falls in) and
 * its status key (the status slug, or the sub status of a quote).
 */
public final class b_2 {
    private b_2() {
    }

    /** Kicked back and failed jobs are red, hidden approved quotes and jobs in good standing green. */
    private static int colorRes(String categoryKey, String statusKey) {
        if ("kick-back-to-pro".equals(statusKey) || "quote-kick-back-to-pro".equals(statusKey)) {
            return R.color.color_FF3728;
        }
        if ("approved-quote-without-provider-visibility".equals(statusKey)) {
            return R.color.color_28B97B;
        }
        if (categoryKey == null) {
            return R.color.color_667085;
        }
        switch (categoryKey) {
            case "requested":
                return R.color.color_FF8E00;
            case "good_standing":
                return R.color.color_28B97B;
            case "enroute":
            case "reached":
            case "job_in_progress":
                return R.color.color_1075CC;
            case "cancelled":
            case "payment_failed":
                return R.color.color_FF3728;
            default:
                return R.color.color_667085;
        }
    }

    /** The status text colour for the category and status. */
    public static int u(String categoryKey, String statusKey) {
        return StringResolver.getInstance().getColor(colorRes(categoryKey, statusKey));
    }

    /** The status icon for the category and status, the one of its colour; null for a neutral status. */
    public static Drawable v(String categoryKey, String statusKey) {
        int color = colorRes(categoryKey, statusKey);
        int icon;
        if (color == R.color.color_FF3728) {
            icon = R.drawable.alert_triangle;
        } else if (color == R.color.color_FF8E00) {
            icon = R.drawable.ic_orange_alert;
        } else if (color == R.color.color_28B97B) {
            icon = R.drawable.ic_check_circle;
        } else if (color == R.color.color_1075CC) {
            icon = R.drawable.ic_blue_info_circle;
        } else {
            return null;
        }
        return StringResolver.getInstance().getDrawable(icon);
    }
}
