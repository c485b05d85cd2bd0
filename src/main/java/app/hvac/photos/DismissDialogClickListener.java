/*
 * Click handler that dismisses a bottom-sheet dialog after first reading a static field of one of
 * three screen classes, chosen by the index given at construction. Index 0 reads from the HVAC
 * details screen, 1 and 2 from the appliance details activity, and 3 or any other value, negatives
 * included, from the add-task activity. Every branch then dismisses the same dialog and returns.
 */
package app.hvac.photos;

import android.view.View;

import com.pelnelor.lulaprovider.activities.HVACDetails.HVACUnitDetailsScreen;
import com.pelnelor.lulaprovider.activities.jobdetail.ApplianceDetailsActivity;
import com.pelnelor.lulaprovider.activities.quote.AddTaskActivity;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class DismissDialogClickListener implements View.OnClickListener {
    /**
     * Action index set by the creator; it only selects which class's static field is read before
     * dismissing.
     */
    public final int index;
    public final BottomSheetDialog dialog;

    public DismissDialogClickListener(BottomSheetDialog dialog,
                                      int actionIndex) {
        this.index = actionIndex;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View ignored) {
        // Reading CLASS_INIT makes sure the owning class is initialized.
        switch (index) {
            case 0:
                {
                    int classInit = HVACUnitDetailsScreen.CLASS_INIT;
                    dialog.dismiss();
                    return;
                }
            case 1:
                {
                    int classInit = ApplianceDetailsActivity.defaultFlag;
                    dialog.dismiss();
                    return;
                }
            case 2:
                {
                    int classInit = ApplianceDetailsActivity.defaultFlag;
                    dialog.dismiss();
                    return;
                }
            case 3:
                {
                    int classInit = AddTaskActivity.DEFAULT_STATE;
                    dialog.dismiss();
                    return;
                }
            // Any index outside 0 to 3 lands here and behaves exactly like 3.
            default:
                {
                    int classInit = AddTaskActivity.DEFAULT_STATE;
                    dialog.dismiss();
                    return;
                }
        }

    }
}
