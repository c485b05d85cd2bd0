package app.dispatch;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.resources.StringResolver;

/**
 * Small shared helpers for views, resource strings and string building.
 */
public final class ViewInflater {
    private ViewInflater() {
    }

    /**
     * Inflates layout with the parent's context into root.
     */
    public static View inflate(ViewGroup parent, int layout, ViewGroup root, boolean attachToRoot) {
        return LayoutInflater.from(parent.getContext()).inflate(layout, root, attachToRoot);
    }

    /**
     * Sets the text of view to the string resource resId.
     */
    public static void setText(int resId, TextView view) {
        view.setText(StringResolver.getInstance().getString(resId));
    }

    public static void setTextRes(int resId, TextView view) {
        setText(resId, view);
    }

    public static void setTextResource(int resId, TextView view) {
        setText(resId, view);
    }

    public static void setLocalizedText(int resId, TextView view) {
        setText(resId, view);
    }

    /**
     * The string resource resId; a missing string throws with message naming the expression.
     */
    public static String getStringChecked(int resId, String message) {
        String value = StringResolver.getInstance().getString(resId);
        if (value == null) {
            throw new NullPointerException(message + " must not be null");
        }
        return value;
    }

    public static String requireString(int resId, String message) {
        return getStringChecked(resId, message);
    }

    public static String stringResource(int resId, String message) {
        return getStringChecked(resId, message);
    }

    /**
     * Name of a video source state: 1 ACTIVE_STREAMING, 2 ACTIVE_NON_STREAMING, 3 INACTIVE.
     */
    public static String stateName(int state) {
        switch (state) {
            case 1:
                return "ACTIVE_STREAMING";
            case 2:
                return "ACTIVE_NON_STREAMING";
            case 3:
                return "INACTIVE";
            default:
                return "null";
        }
    }

    /**
     * Name of the screen that opened the appliance details: 1 DETAILS, 2 ENROUTE, 3 INFO_PENDING,
     * 4 CLOSE, 5 REQUEST_NTE.
     */
    public static String isApplianceType(int screenType) {
        switch (screenType) {
            case 1:
                return "DETAILS";
            case 2:
                return "ENROUTE";
            case 3:
                return "INFO_PENDING";
            case 4:
                return "CLOSE";
            case 5:
                return "REQUEST_NTE";
            default:
                return "null";
        }
    }

    /**
     * Appends the job id and the path after it to builder, e.g. ".../jobs/" + 42 +
     * "/update-hourly-price".
     */
    public static String buildPath(long jobId, String path, StringBuilder builder) {
        builder.append(jobId);
        builder.append(path);
        return builder.toString();
    }

    public static String concat(StringBuilder builder, String first, String second) {
        builder.append(first);
        builder.append(second);
        return builder.toString();
    }

    public static String appendAndClose(StringBuilder builder, int value, char close) {
        builder.append(value);
        builder.append(close);
        return builder.toString();
    }

    public static String appendWithSuffix(StringBuilder builder, String value, char close) {
        builder.append(value);
        builder.append(close);
        return builder.toString();
    }
}
