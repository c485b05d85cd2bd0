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
}
