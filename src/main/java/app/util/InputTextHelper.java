package app.util;

import android.widget.EditText;

/**
 * Reads the text of an input field as a plain string.
 */
public final class InputTextHelper {
    private InputTextHelper() {
    }

    /** The field's text as typed, untrimmed; an empty string when the field holds none. */
    public static String getText(EditText editText) {
        return String.valueOf(editText.getText());
    }

    /** The field's text without leading and trailing whitespace and control characters. */
    public static String trimmedText(EditText editText) {
        return getText(editText).trim();
    }

    /** Appends value and then suffix to builder, and returns the finished text. */
    public static String appendWithSuffix(StringBuilder builder, boolean value, char suffix) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }
}
