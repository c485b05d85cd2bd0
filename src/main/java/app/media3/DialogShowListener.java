/*
 * Once the ErrorDialog is shown, replaces its positive and negative button handlers with
 * DialogButtonListener instances (mode 0 and 1), so clicks reach the owner's callback instead of
 * the dialog's default handling.
 */
package app.media3;

import android.content.DialogInterface;

public final class DialogShowListener implements DialogInterface.OnShowListener {
    public final ErrorDialog owner;

    public DialogShowListener(ErrorDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onShow(DialogInterface dialog) {
        var pos = this.owner.getButton(DialogInterface.BUTTON_POSITIVE);
        var neg = this.owner.getButton(DialogInterface.BUTTON_NEGATIVE);

        // Clearing the transformation method removes text transforms such as all-caps, so titles
        // show as written.
        neg.setTransformationMethod(null);
        pos.setTransformationMethod(null);

        neg.setOnClickListener(new DialogButtonListener(this, 1));
        pos.setOnClickListener(new DialogButtonListener(this, 0));
    }
}
