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
        // The wheel's range comes from the full work item list, so an index past the shown codes
        // still names a work item; only the shown text needs the bounds check.
        if (index >= 0 && index < workItems.size()) {
            activity.viewModel.applianceDetails.applianceType = workItems.get(index).label;
            activity.applianceTypeView.setText(index < items.size() ? items.get(index) : workItems.get(index).label);
        }
        dialog.dismiss();
        activity.updateSaveButtonState();
    }
}
