/*
 * Yes/no AlertDialog titled with the app name whose button clicks reach a DialogListener:
 * initDialog sets the buttons and registers DialogShowListener and CancelListener, which forward
 * clicks and cancels to callback. The positive button always dismisses; the negative one only when
 * dismissOnClick is set.
 */
package app.media3;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Message;

import com.pelnelor.lulaprovider.R;

public final class ErrorDialog extends androidx.appcompat.app.AlertDialog {

    public String message;

    public boolean dismissOnClick;

    public DialogListener callback;

    // The status the confirmed action moves the job to, e.g. "enrouted"; read by the callback.
    public String nextStatus;

    /**
     * @param context The dialog context
     */
    public ErrorDialog(Context context) {
        super(context, 0);

        // Negative clicks keep the dialog open unless a caller sets this to true.
        this.dismissOnClick = false;

        initDialog(context, "", "");
    }

    public final void initDialog(Context context, String cancelTitle, String yesTitle) {

        var resources = context.getResources();

        setTitle(resources.getString(R.string.app_name));

        // A null or empty title falls back to the yes and no strings; the one-argument constructor
        // passes empty titles, so it always gets those.
        if (yesTitle == null || yesTitle.isEmpty())
            yesTitle = resources.getString(R.string.yes);

        if (cancelTitle == null || cancelTitle.isEmpty())
            cancelTitle = resources.getString(R.string.no);

        this.setButton(DialogInterface.BUTTON_POSITIVE
                , yesTitle, new Message());

        this.setButton(DialogInterface.BUTTON_NEGATIVE
                , cancelTitle, new Message());

        setOnShowListener(new DialogShowListener(this));

        setOnCancelListener(new CancelListener(this));
    }

    /**
     * Does not call initDialog, so no title, buttons or listeners are set.
     */
    public ErrorDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

}
