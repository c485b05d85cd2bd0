/*
 * Click handler for a number-picker bottom sheet. On click it reads the picker's current value and
 * passes it, with the three stored flags, to the screen's applySelection, then dismisses the
 * dialog.
 */
package app.hvac.photos;

import android.view.View;
import android.widget.NumberPicker;

import com.pelnelor.lulaprovider.activities.HVACDetails.HVACUnitDetailsScreen;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class PickerValueClickListener implements View.OnClickListener {
    /**
     * The three flags are stored in constructor order (isIndoor, isOutdoor, edit) and passed to
     * applySelection unchanged.
     */
    public final boolean firstFlag;
    public final boolean secondFlag;
    public final boolean thirdFlag;
    public final BottomSheetDialog dialog;
    public final NumberPicker picker;
    public final HVACUnitDetailsScreen screen;

    public PickerValueClickListener(NumberPicker picker, BottomSheetDialog dialog,
                             HVACUnitDetailsScreen activity, boolean isIndoor,
                             boolean isOutdoor, boolean edit) {
        this.picker = picker;
        this.dialog = dialog;
        this.screen = activity;
        this.firstFlag = isIndoor;
        this.secondFlag = isOutdoor;
        this.thirdFlag = edit;
    }

    @Override
    public final void onClick(View v) {
        // Reading CLASS_INIT makes sure the screen class is initialized.
        int classInit = HVACUnitDetailsScreen.CLASS_INIT;
        // With no picker, nothing is applied, but the dialog is still dismissed below.
        if (picker != null) {
            int num = picker.getValue();
            this.screen.applySelection(num, firstFlag, secondFlag, thirdFlag);
        }
        dialog.dismiss();
    }
}
