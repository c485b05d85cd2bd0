/*
 * Focus listener whose behavior depends on the mode given at construction, with target cast to the
 * type that mode expects. It forwards focus to a callback, swaps a dialog's hint, opens or closes
 * a dropdown, or updates a camera capture state.
 */
package app.jobs.bindings;

import android.view.View;
import android.widget.TextView;

import com.pelnelor.lulaprovider.R;

import kotlin.jvm.functions.Function1;
import selvafen.dialog.PassJobDialog;
import app.resources.StringResolver;
import widgets.CameraCaptureState;
import widgets.DropdownController;

public final class FocusChangeHandler implements View.OnFocusChangeListener {
    public final int mode;

    public final Object target;

    public FocusChangeHandler(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        switch (this.mode) {
            // Mode 0 passes the boxed focus flag straight to a Function1.
            case 0:
                ((Function1) this.target).invoke(hasFocus);
                return;
            case 1:
                PassJobDialog passJobDialog = (PassJobDialog) this.target;
                // Gaining focus clears the description hint and losing focus restores the reason
                // prompt; a null description view is skipped both ways.
                if (hasFocus) {
                    TextView textView = passJobDialog.getDescriptionText();
                    if (textView != null) {
                        textView.setHint("");
                    }
                } else {
                    TextView textView2 = passJobDialog.getDescriptionText();
                    if (textView2 != null) {
                        textView2.setHint(StringResolver.get().getString(R.string.job_pass_enter_reason));
                    }
                }
                return;
            case 2:
                DropdownController dropdownController = (DropdownController) this.target;
                // The dropdown is open exactly while the field has focus.
                dropdownController.setOpen(hasFocus);
                return;
            default:
                // Any mode other than 0 to 2 lands here. Focus is stored and refreshState runs
                // first; losing focus then also disables the state and clears busy, while gaining
                // focus changes nothing more.
                CameraCaptureState cameraCaptureState = (CameraCaptureState) this.target;
                cameraCaptureState.focused = hasFocus;
                cameraCaptureState.refreshState();
                if (!hasFocus) {
                    cameraCaptureState.setEnabled(false);
                    cameraCaptureState.busy = false;
                    return;
                }
                return;
        }
    }
}
