package app.media3;

import android.content.Context;
import android.content.DialogInterface;

import com.pelnelor.lulaprovider.R;

import popups.HvacPopupListener;

/**
 * Asks for the HVAC details of a job that closes: "Add HVAC Details" reports onHvacAddNow, "Not
 * Now" onHvacLater (both with the option the dialog was built with), and cancelling the dialog
 * onCloseClicked. The listener may be null.
 */
public final class HvacAddDetailsDialog extends androidx.appcompat.app.AlertDialog {

    public final int option;

    public HvacPopupListener listener;

    public HvacAddDetailsDialog(Context context, int option) {
        super(context, 0);
        this.option = option;
        setTitle(context.getResources().getString(R.string.add_hvac_details));
        setMessage(context.getResources().getString(R.string.hvac_info_pending));
        setButton(DialogInterface.BUTTON_POSITIVE, context.getResources().getString(R.string.add_hvac_details), (dialog, which) -> {
            if (listener != null) {
                listener.onHvacAddNow(this.option);
            }
        });
        setButton(DialogInterface.BUTTON_NEGATIVE, context.getResources().getString(R.string.app_new_version_notnow), (dialog, which) -> {
            if (listener != null) {
                listener.onHvacLater(this.option);
            }
        });
        setOnCancelListener(dialog -> {
            if (listener != null) {
                listener.onCloseClicked();
            }
        });
    }
}
