/*
 * Handles the confirm click of a bottom sheet that holds a NumberPicker, and applies the picked
 * index to the add-task screen in one of two ways chosen by mode. Mode 0 stores the picked area
 * name as the line item's makeReadyLocation, refreshes the list, closes the sheet and resubmits
 * the task. Any other mode sets the picked measure unit on the speech popup's material, then
 * recomputes its cost labels and total before closing.
 */
package app.quote.callbacks;

import android.view.View;
import android.widget.NumberPicker;

import com.pelnelor.lulaprovider.activities.quote.AddTaskActivity;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import app.api.QuoteConfig;
import app.model.LabelPair;
import app.model.Wrapper;

public final class NumberPickerClickListener implements View.OnClickListener {
    public final int mode;
    public final AddTaskActivity activity;
    public final NumberPicker picker;
    public final BottomSheetDialog dialog;

    public NumberPickerClickListener(AddTaskActivity activity, NumberPicker picker, BottomSheetDialog dialog, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.picker = picker;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        if (this.mode != 0) {
            AddTaskActivity activity = this.activity;
            NumberPicker picker = this.picker;
            int index = picker.getValue();
            // An index past the end of the unit list leaves the material and costs unchanged, but
            // the sheet still closes.
            if (index < QuoteConfig.DEFAULTS.measureUnits.size()) {
                LabelPair unit = (LabelPair) QuoteConfig.DEFAULTS.measureUnits.get(index);
                activity.speechPopup.material.key = unit.second;
                activity.speechPopup.refreshCostLabels();
                activity.speechPopup.totalCostView.setText(activity.speechPopup.computeTotalCost());
            }
            this.dialog.dismiss();
        } else {
            int state = AddTaskActivity.DEFAULT_STATE;
            NumberPicker picker = this.picker;
            picker.setValue(picker.getValue());
            this.activity.viewModel.lineItem.makeReadyLocation = (Wrapper) QuoteConfig.DEFAULTS.areaNames.get(picker.getValue());
            this.activity.adapter.notifyDataSetChanged();
            this.dialog.dismiss();
            this.activity.submitTask();
        }
    }
}
