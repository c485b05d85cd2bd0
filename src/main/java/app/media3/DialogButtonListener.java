/*
 * Click handler for ErrorDialog's buttons, chosen by mode: 0 reports a positive click and always
 * dismisses; any other value reports a negative click and dismisses only when dismissOnClick is
 * true.
 */
package app.media3;

import android.view.View;

public final class DialogButtonListener implements View.OnClickListener {
    public final int mode;
    public final DialogShowListener owner;

    public DialogButtonListener(DialogShowListener owner, int _compare) {
        this.mode = _compare;
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        switch (this.mode) {
            case 0:
                var data = this.owner.owner;
                // The callback is optional; a null callback skips the report but not the dismiss.
                if (data.callback != null)
                    data.callback.onPositiveClick();
                data.dismiss();
                return;

            default:
                var exp = this.owner.owner;
                if (exp.callback != null)
                    exp.callback.onNegativeClick();
                if (exp.dismissOnClick) exp.dismiss();
        }
    }
}
