/*
 * One TextWatcher class serves six input fields, picked by the mode number given at construction,
 * with target and value holding that mode's collaborators. The price modes (1, 3, 4 and any value
 * other than 0 to 4) save the trimmed old text in beforeTextChanged. In afterTextChanged they
 * reparse and reformat the field, then push the parsed amount into a screen, popup or list item.
 * Mode 0 mirrors typed text into a Compose MutableState and a callback from onTextChanged, and
 * mode 2 copies a job pause note into its activity's view model. Each afterTextChanged branch
 * detaches this watcher before editing its field and reattaches it afterwards.
 */
package app.jobs.bindings;

import android.text.Editable;
import android.text.TextWatcher;

import app.availability.model.InvoiceItem;
import app.brinodor.listeners.JobPauseNoteListener;
import app.brinodor.ui.EditTextViewHolder;
import app.location.internal.ItemClickListener;
import app.quote.callbacks.AddTaskResultHandler;
import app.quote.ui.EditableFieldHolder;
import app.ui.quote.AddMaterialPopup;
import app.util.hex.StringUtils;
import androidx.compose.runtime.MutableState;

import com.pelnelor.lulaprovider.R;
import com.pelnelor.lulaprovider.activities.brinodor.JobPauseActivity;
import com.pelnelor.lulaprovider.activities.brinodor.JobUpdatePriceActivity;
import com.pelnelor.lulaprovider.activities.quote.AddTaskActivity;
import com.pelnelor.lulaprovider.widgets.CustomEditText;

import kotlin.jvm.functions.Function1;
import java.util.ArrayList;
import app.ui.holders.PriceFieldBinder;
import app.resources.StringResolver;
import app.util6.JobUtils;
import viewmodel.TaskViewModel;

public final class ConfigurableTextWatcher implements TextWatcher {
    /**
     * Selects the branch in all three callbacks; any value other than 0 to 4, negatives included,
     * takes the default branch, which binds a PriceFieldBinder.
     */
    public final int mode;

    /**
     * Cast per mode: a Function1 in mode 0, JobUpdatePriceActivity in 1, JobPauseNoteListener (may
     * be null) in 2, EditableFieldHolder in 3, AddMaterialPopup in 4, PriceFieldBinder otherwise.
     */
    public final Object target;

    /**
     * In the price modes, the trimmed text from just before the edit, passed to parseAmount as the
     * previous value. In mode 0 it is a MutableState and in mode 2 the EditTextViewHolder, so
     * those two modes need the three-argument constructor.
     */
    public Object value;

    /**
     * Starts value as an empty string, which fits only the price modes, since afterTextChanged
     * casts value to String there.
     */
    public ConfigurableTextWatcher(int i, Object target) {
        this.mode = i;
        this.target = target;
        this.value = "";
    }

    private void onEditableChanged(Editable editable) {
    }

    private void onRangeReplaced(int start, int before, int count, CharSequence charSequence) {
    }

    private void onRangeInserted(int start, int before, int count, CharSequence charSequence) {
    }

    private void onRangeDeleted(int start, int before, int count, CharSequence charSequence) {
    }

    private void onRangeChanging(int start, int before, int count, CharSequence charSequence) {
    }

    private void onRangeCommitted(int start, int before, int count, CharSequence charSequence) {
    }

    private void onRangeReset(int start, int before, int count, CharSequence charSequence) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        switch (this.mode) {
            case 0:
                break;
            case 1:
                JobUpdatePriceActivity jobUpdatePriceActivity = (JobUpdatePriceActivity) this.target;
                // Detaching first matters: the setText calls below would otherwise fire this
                // watcher again and re-enter afterTextChanged on its own output.
                jobUpdatePriceActivity.estimatePriceText.removeTextChangedListener(this);
                double parseAmount = JobUtils.parseAmount(editable.toString(), (String) this.value);
                // An amount of exactly 0.0 empties the field instead of showing a formatted zero.
                // Otherwise the formatted amount replaces the text and the cursor goes to its end,
                // e.g. a six-character formatted string puts the selection at 6.
                if (parseAmount == 0.0d) {
                    jobUpdatePriceActivity.estimatePriceText.setText("");
                } else {
                    jobUpdatePriceActivity.estimatePriceText.setText(JobUtils.formatPrice(parseAmount));
                    jobUpdatePriceActivity.estimatePriceText.setSelection(JobUtils.formatPrice(parseAmount).length());
                }
                jobUpdatePriceActivity.estimatePriceText.addTextChangedListener(this);
                break;
            case 2:
                // Here value is the view holder, not old text, which is why beforeTextChanged
                // leaves value untouched in this mode.
                EditTextViewHolder editTextViewHolder = (EditTextViewHolder) this.value;
                editTextViewHolder.inputField.removeTextChangedListener(this);
                editTextViewHolder.iconView.setSelected(false);
                // A null Editable becomes a null note rather than an empty one.
                String text = editable != null ? editable.toString() : null;
                JobPauseNoteListener jobPauseNoteListener = (JobPauseNoteListener) this.target;
                // With no listener the note is dropped, but the icon is still deselected and the
                // watcher still reattached.
                if (jobPauseNoteListener != null) {
                    JobPauseActivity jobPauseActivity = jobPauseNoteListener.activity;
                    jobPauseActivity.viewModel.pauseNote.notes = text;
                    jobPauseActivity.updateButtonState();
                }
                editTextViewHolder.inputField.addTextChangedListener(this);
                return;
            case 3:
                EditableFieldHolder editableFieldHolder = (EditableFieldHolder) this.target;
                CustomEditText editText = editableFieldHolder.editText;
                editText.removeTextChangedListener(this);
                double parseAmount2 = JobUtils.parseAmount(editable.toString(), (String) this.value);
                if (parseAmount2 == 0.0d) {
                    editText.setText("");
                } else {
                    editText.setText(JobUtils.formatPrice(parseAmount2));
                    editText.setSelection(JobUtils.formatPrice(parseAmount2).length());
                }
                // The parsed amount becomes the labor cost. Then the add button state is
                // refreshed, the line item re-applied and adapter row 1 redrawn, before the
                // selection refresh.
                AddTaskResultHandler addTaskResultHandler = editableFieldHolder.owner;
                if (addTaskResultHandler != null) {
                    AddTaskActivity addTaskActivity = addTaskResultHandler.activity;
                    addTaskActivity.viewModel.laborCost = parseAmount2;
                    addTaskActivity.updateAddButtonState();
                    TaskViewModel addTaskViewModel = addTaskActivity.viewModel;
                    addTaskViewModel.applyChanges(addTaskViewModel.lineItem);
                    addTaskActivity.adapter.notifyItemChanged(1);
                    addTaskActivity.refreshAdapterSelection();
                }
                editText.addTextChangedListener(this);
                return;
            case 4:
                AddMaterialPopup addMaterialPopup = (AddMaterialPopup) this.target;
                addMaterialPopup.materialInput.removeTextChangedListener(this);
                double parseAmount3 = JobUtils.parseAmount(editable.toString(), (String) this.value);
                if (parseAmount3 == 0.0d) {
                    addMaterialPopup.materialInput.setText("");
                } else {
                    addMaterialPopup.materialInput.setText(JobUtils.formatPrice(parseAmount3));
                    addMaterialPopup.materialInput.setSelection(JobUtils.formatPrice(parseAmount3).length());
                }
                // The popup's total cost text is recomputed and the parsed amount is stored as the
                // material's factor.
                addMaterialPopup.totalCostView.setText(addMaterialPopup.computeTotalCost());
                addMaterialPopup.material.factor = parseAmount3;
                addMaterialPopup.materialInput.addTextChangedListener(this);
                return;
            default:
                PriceFieldBinder priceFieldBinder = (PriceFieldBinder) this.target;
                CustomEditText priceText = priceFieldBinder.priceEdit;
                priceText.removeTextChangedListener(this);
                double parseAmount4 = JobUtils.parseAmount(editable.toString(), (String) this.value);
                if (parseAmount4 == 0.0d) {
                    priceText.setText("");
                } else {
                    priceText.setText(JobUtils.formatPrice(parseAmount4));
                    priceText.setSelection(JobUtils.formatPrice(parseAmount4).length());
                }
                // The binder's host chain leads to an ItemClickListener whose target is a
                // JobUpdatePriceActivity; a null listener skips the write but not the reattach.
                ItemClickListener itemClickListener = (ItemClickListener) priceFieldBinder.host.host;
                if (itemClickListener != null) {
                    // The binder's position indexes the adapter's cache list, and the parsed
                    // amount becomes the price of the InvoiceItem found there.
                    int position = priceFieldBinder.getPosition();
                    ((InvoiceItem) ((ArrayList) ((JobUpdatePriceActivity) itemClickListener.getTarget()).itemsAdapter.cache).get(position)).price = parseAmount4;
                }
                priceText.addTextChangedListener(this);
                return;
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        // Only the price modes save the old text; mode 0 does nothing, and mode 2 returns early
        // because value holds its view holder.
        switch (this.mode) {
            case 0:
                break;
            case 1:
                // Trimmed before saving, e.g. " 12.5 " is stored as "12.5".
                this.value = charSequence.toString().trim();
                break;
            case 3:
                this.value = charSequence.toString().trim();
                return;
            case 2:
                return;
            case 4:
                this.value = charSequence.toString().trim();
                return;
            default:
                this.value = charSequence.toString().trim();
                return;
        }
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Only modes 0 and 2 act here; the price modes leave their work to afterTextChanged.
        switch (this.mode) {
            case 0:
                // Text that already equals the state's value neither rewrites it nor fires the
                // callback. The state receives the untrimmed text while the callback receives it
                // trimmed.
                if (!String.valueOf(charSequence).equals(((MutableState) this.value).getValue())) {
                    ((MutableState) this.value).setValue(String.valueOf(charSequence));
                    ((Function1) this.target).invoke(String.valueOf(charSequence != null ? StringUtils.trim(charSequence) : null));
                    break;
                }
                break;
            case 1:
                break;
            case 2:
                // An empty or null text restores the status-details hint on the holder's input
                // field.
                if (charSequence != null && charSequence.length() != 0) {
                    break;
                } else {
                    ((EditTextViewHolder) this.value).inputField.setHint(StringResolver.get().getString(R.string.current_status_details_hint));
                    break;
                }
        }
    }

    /**
     * Used by modes 0 and 2, where value must be a MutableState or an EditTextViewHolder rather
     * than text.
     */
    public ConfigurableTextWatcher(int i, Object value, Object target) {
        this.mode = i;
        this.value = value;
        this.target = target;
    }
}
