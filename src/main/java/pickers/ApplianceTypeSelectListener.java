package pickers;

import android.view.View;
import android.widget.NumberPicker;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.pelnelor.lulaprovider.activities.jobdetail.ApplianceDetailsActivity;

import java.util.ArrayList;

import app.availability.model.CodeLabel;

/**
 * Done button of the appliance type wheel: the selected work item becomes the appliance type. The
 * wheel shows codes, and the type is stored as the work item's label, the value the wheel is
 * preselected from. kind 1 is the only kind: the appliance details screen.
 */
public final class ApplianceTypeSelectListener implements View.OnClickListener {
    public final ApplianceDetailsActivity activity;
    public final ArrayList<String> items;
    public final NumberPicker picker;
    public final BottomSheetDialog dialog;
    public final int kind;

    public ApplianceTypeSelectListener(ApplianceDetailsActivity activity, ArrayList<String> items,
                                       NumberPicker picker, BottomSheetDialog dialog, int kind) {
        this.activity = activity;
        this.items = items;
        this.picker = picker;
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        int index = picker.getValue();
        ArrayList<CodeLabel> workItems = activity.viewModel.serialRecord.workItems;
        // The wheel shows only the work items that have a code, so the index counts those items.
        if (index >= 0 && index < items.size()) {
            for (CodeLabel workItem : workItems) {
                if (items.get(index).equals(workItem.code)) {
                    activity.viewModel.applianceDetails.applianceType = workItem.label;
                    break;
                }
            }
            activity.applianceTypeView.setText(items.get(index));
        }
        dialog.dismiss();
        activity.updateSaveButtonState();
    }
}
