/*
 * Click handler for the Add Task screen whose mode picks one of three actions. Mode 0 shows a
 * bottom sheet with a number picker listing the configured area names, preselects the line item's
 * saved location and wires the done and cancel buttons; mode 1 asks the task view model to process
 * quote photos for the current task key; any other mode asks it to sync the attachment list,
 * passing a weak reference to the activity.
 */
package app.quote.ui;

import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.pelnelor.lulaprovider.R;
import com.pelnelor.lulaprovider.activities.quote.AddTaskActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import app.api.QuoteConfig;
import app.availability.model.InvoiceItem;
import app.model.Wrapper;
import app.quote.callbacks.AddTaskResultHandler;
import app.quote.callbacks.NumberPickerClickListener;
import app.hvac.photos.DismissDialogClickListener;
import viewmodel.TaskViewModel;

public final class TaskClickListener implements View.OnClickListener {

    /**
     * 0 for the location picker, 1 for photo processing, any other value for media sync.
     */
    public final int mode;
    public final AddTaskResultHandler handler;
    public TaskClickListener(AddTaskResultHandler handler, int mode) {
        this.mode = mode;
        this.handler = handler;
    }

    /**
     * Only mode 0 checks handler for null; the other modes read handler.activity directly, so they
     * need a handler.
     */
    @Override
    public final void onClick(View v) {
        AddTaskResultHandler handler = this.handler;
        switch (mode) {
            case 0:
                if (handler != null) {
                    AddTaskActivity activity = handler.activity;
                    int state = AddTaskActivity.DEFAULT_STATE;
                    // A finishing activity gets no dialog, but the keyboard is still hidden below.
                    if (!activity.isFinishing()) {
                        com.google.android.material.bottomsheet.BottomSheetDialog dialog = new com.google.android.material.bottomsheet.BottomSheetDialog(activity);
                        dialog.setContentView(R.layout.layout_location_list_select);

                        dialog.setCancelable(true);
                        dialog.setCanceledOnTouchOutside(true);

                        View done = (TextView) dialog.findViewById(R.id.id_done_btn);
                        View cancel = (TextView) dialog.findViewById(R.id.id_cancel_btn);
                        NumberPicker numberPicker = (NumberPicker) dialog.findViewById(R.id.id_location_picker);
                        // Displayed values are cleared before the range is set, so no earlier
                        // array stays attached to the picker while the new one is built.
                        numberPicker.setDisplayedValues(null);
                        numberPicker.setMinValue(0);
                        numberPicker.setWrapSelectorWheel(false);
                        ArrayList<String> values = new ArrayList<>();
                        ArrayList areaNames = QuoteConfig.DEFAULTS.areaNames;
                        int size = areaNames.size();
                        int index = 0;

                        while (index < size) {
                            Object item = areaNames.get(index);
                            index++;
                            Wrapper wrapper = (Wrapper) item;
                            String value = wrapper.value;
                            // Null or empty names are dropped, so picker positions count only
                            // usable names; for example values A, empty, B become positions 0 and
                            // 1.
                            if (value != null && !value.isEmpty()) {
                                values.add(wrapper.value);
                            }
                        }

                        // With no usable names, the picker keeps no displayed values and its default range.
                        if (!values.isEmpty()) {
                            numberPicker.setDisplayedValues((String[]) values.toArray(new String[values.size()]));
                            // The max value is the last index of the shown names, so two names
                            // give the range 0 to 1.
                            numberPicker.setMaxValue(values.size() - 1);
                        }

                        InvoiceItem lineItem = activity.viewModel.lineItem;

                        if (lineItem != null) {
                            Wrapper location = lineItem.makeReadyLocation;
                            if (location != null) {
                                // The saved location is looked up by value among the filtered
                                // names; indexOf returns -1 when it is not listed.
                                numberPicker.setValue(values.indexOf(location.value));
                            }
                        }

                        cancel.setOnClickListener(new DismissDialogClickListener(dialog, 3));
                        // The done button hands the activity, picker and dialog to
                        // NumberPickerClickListener; cancel gets DismissDialogClickListener with
                        // the dialog.
                        done.setOnClickListener(new NumberPickerClickListener(activity, numberPicker, dialog, 0));

                        dialog.show();
                    }
                    activity.hideKeyboard();
                }

                return;

            case 1: {
                // Media is processed under the view model's task key with the quote_photos
                // category.
                TaskViewModel viewModel = handler.activity.viewModel;

                viewModel.processMediaFor(viewModel.getTaskKey(), "quote_photos");

                return;
            }

            default: {
                AddTaskActivity activity = handler.activity;
                TaskViewModel viewModel = activity.viewModel;
                String taskKey = viewModel.getTaskKey();

                // The activity goes in as a WeakReference together with the view model's
                // uploadTarget, under the attachment and quote_photos keys.
                viewModel.syncMediaList(taskKey, "attachment", new WeakReference<>(activity), "quote_photos", activity.viewModel.uploadTarget);

                return;
            }
        }
    }
}
