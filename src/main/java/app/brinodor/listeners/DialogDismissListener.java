/*
 * Click listener that closes an AlertDialog: every index value, including ones outside 0 to 3,
 * reaches the same dismiss call, so the index does not change what a click does.
 */
package app.brinodor.listeners;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

public final class DialogDismissListener implements View.OnClickListener {
    public final AlertDialog dialog;
    public final int index;

    public DialogDismissListener(AlertDialog alertDialog2, int i) {
        this.index = i;
        this.dialog = alertDialog2;
    }

    @Override
    public void onClick(View view) {
        switch (index) {
            case 0:
                dialog.dismiss();
                break;
            case 1:
                dialog.dismiss();
                break;
            case 2:
                dialog.dismiss();
                break;
            case 3:
                dialog.dismiss();
                break;
            default:
                dialog.dismiss();
                break;
        }
    }
}
