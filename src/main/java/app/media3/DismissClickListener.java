/*
 * Click handler for an AppDialogFragment: it always dismisses the dialog first, then, depending on
 * mode, notifies the dialog's PhotoPickerListener.
 */
package app.media3;

import android.view.View;


public final class DismissClickListener implements View.OnClickListener {
    /**
     * 0 only dismisses; 1 calls o and 2 calls k, each with the fragment's activityRef; any other
     * value calls t.
     */
    public final int mode;
    public final AppDialogFragment popup;

    public DismissClickListener(AppDialogFragment popup, int mode) {
        this.mode = mode;
        this.popup = popup;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 1: {
                popup.dismiss();
                // The listener is read after dismiss and may be null, in which case dismissing is
                // the whole effect.
                PhotoPickerListener listener = popup.listener;
                if (listener != null) {
                    listener.o(popup.activityRef);
                }
                break;
            }
            case 2: {
                popup.dismiss();
                PhotoPickerListener listener = popup.listener;
                if (listener != null) {
                    listener.k(popup.activityRef);
                }
                break;
            }
            case 0:
                popup.dismiss();
                break;
            default: {
                popup.dismiss();
                PhotoPickerListener listener = popup.listener;
                if (listener != null) {
                    listener.t();
                }
                break;
            }
        }
    }
}
