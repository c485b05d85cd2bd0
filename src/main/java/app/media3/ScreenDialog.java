package app.media3;

import android.app.Dialog;
import android.content.Context;

/**
 * A dialog shown over a screen; its button actions close it with dismiss().
 */
public class ScreenDialog extends Dialog {
    public ScreenDialog(Context context) {
        super(context);
    }
}
