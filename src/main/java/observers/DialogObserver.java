package observers;

import android.app.Dialog;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * Watches the lifecycle of the activity that shows a dialog and dismisses the dialog when the
 * activity is destroyed, so the dialog window does not outlive its activity.
 */
public final class DialogObserver implements LifecycleEventObserver {
    public final Dialog dialog;
    public final int kind;

    public DialogObserver(Dialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            this.dialog.dismiss();
        }
    }
}
