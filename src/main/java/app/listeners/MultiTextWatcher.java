/*
 * One TextWatcher serving many text fields; the mode set at construction selects both the target's
 * type and the behaviour. Mode 0 restores the cancel-reason hint. Mode 1 gates the pause screen's
 * next button and saves the trimmed reason. Mode 2 stores an appliance attribute, and mode 3
 * restores the pass-job hint. Mode 4 debounces job search, mode 5 filters the fleet-user list, and
 * mode 6 refreshes a material's total cost. Any other mode writes an edited invoice label back
 * into the price list. The target is cast by mode, so a mismatched pair throws ClassCastException.
 */
package app.listeners;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.TextView;

import app.analytics.JobFilterKey;
import app.availability.model.ApplianceAttribute;
import app.availability.model.FilterItem;
import app.availability.model.InvoiceItem;
import app.location.internal.ItemClickListener;
import app.ui.quote.AddMaterialPopup;

import com.pelnelor.lulaprovider.R;
import com.pelnelor.lulaprovider.activities.canceljob.JobCancelActivity;
import com.pelnelor.lulaprovider.activities.brinodor.JobPauseReasonEntryActivity;
import com.pelnelor.lulaprovider.activities.brinodor.JobUpdatePriceActivity;
import com.pelnelor.lulaprovider.activities.jobdetail.ApplianceDetailsActivity;
import com.pelnelor.lulaprovider.activities.search.JobSearchActivity;
import com.pelnelor.lulaprovider.activities.search.JobsSearchFiltersActivity;

import app.resources.StringResolver;

import java.util.ArrayList;

import selvafen.dialog.PassJobDialog;

import app.ui.holders.PriceFieldBinder;

public final class MultiTextWatcher implements TextWatcher {
    /**
     * Modes 0 to 6 have named branches; every other value is handled as the invoice price row in
     * afterTextChanged.
     */
    public final int mode;
    /**
     * Kept as Object because its type depends on the mode.
     */
    public final Object target;

    public MultiTextWatcher(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    // No-op callbacks for the modes that ignore the matching TextWatcher event.
    private final void afterCancelReasonChanged(Editable editable) {}

    private final void afterPassReasonChanged(Editable editable) {}

    private final void afterSearchQueryChanged(Editable editable) {}

    private final void beforeCancelReasonChanged(int start, int count, int after, CharSequence text) {}

    private final void beforePauseReasonChanged(int start, int count, int after, CharSequence text) {}

    private final void beforeApplianceAgeChanged(int start, int count, int after, CharSequence text) {}

    private final void beforePassReasonChanged(int start, int count, int after, CharSequence text) {}

    private final void beforeSearchQueryChanged(int start, int count, int after, CharSequence text) {}

    private final void beforeFilterSearchChanged(int start, int count, int after, CharSequence text) {}

    private final void beforeItemPriceChanged(int start, int count, int after, CharSequence text) {}

    private final void onApplianceAgeChanged(int start, int count, int after, CharSequence text) {}

    private final void onFilterSearchChanged(int start, int count, int after, CharSequence text) {}

    private final void onMaterialQuantityChanged(int start, int count, int after, CharSequence text) {}

    private final void onItemPriceChanged(int start, int count, int after, CharSequence text) {}

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        switch (mode) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
                break;
            case 6:
                s.toString();
                break;
            default:
                break;
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        switch (mode) {
            case 0:
                // count is the number of characters just inserted, so 0 means a pure deletion. The
                // hint is put back so it shows if the field was emptied while focused, undoing the
                // blanking done by the focus listener.
                if (count == 0) {
                    ((JobCancelActivity) target).reasonEdit.setHint(StringResolver.getInstance().getString(R.string.job_cancel_enter_reason));
                }
                return;
            case 1:
                JobPauseReasonEntryActivity pauseActivity = (JobPauseReasonEntryActivity) target;
                // Trimming keeps whitespace-only input such as "   " counted as empty, so the
                // button stays disabled and gray.
                if (TextUtils.isEmpty(s.toString().trim())) {
                    pauseActivity.nextButton.setEnabled(false);
                    pauseActivity.nextButton.setBackground(StringResolver.getInstance().getDrawable(R.drawable.btn_gray_cornered));
                    pauseActivity.reasonEditText.setHint(pauseActivity.getResources().getString(R.string.pause_reason_hint));
                    return;
                } else {
                    // Any non-blank text enables the button and switches it to the orange
                    // background.
                    pauseActivity.nextButton.setEnabled(true);
                    pauseActivity.nextButton.setBackground(StringResolver.getInstance().getDrawable(R.drawable.btn_orange_cornered));
                    return;
                }
            case 2:
                break;
            case 3:
                // The same deletion rule as mode 0. If the dialog has no description view, nothing
                // happens.
                if (count == 0) {
                    TextView textView = ((PassJobDialog) target).getDescriptionText();
                    if (textView != null) {
                        textView.setHint(StringResolver.getInstance().getString(R.string.job_pass_enter_reason));
                        return;
                    }
                    return;
                }
                return;
            case 4:
                JobSearchActivity searchActivity = (JobSearchActivity) target;
                // Each keystroke cancels the pending message 100 and schedules a new one 300 ms
                // later. Typing "abc" quickly therefore leaves a single message, sent 300 ms after
                // the last key.
                searchActivity.handler.removeMessages(100);
                searchActivity.handler.sendEmptyMessageDelayed(100, 300L);
                return;
            default:
                return;
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        switch (mode) {
            case 0:
                return;
            case 1:
                ((JobPauseReasonEntryActivity) target).saver.reason = s.toString().trim();
                return;
            case 2:
                ApplianceDetailsActivity applianceDetailsActivity = (ApplianceDetailsActivity) target;
                ApplianceAttribute applianceAttribute = applianceDetailsActivity.viewModel.serialPhoto;
                // With no such attribute on the view model the text is ignored and the save button
                // is not re-evaluated.
                if (applianceAttribute != null) {
                    applianceAttribute.value = s.toString();
                    // The slug is set on every edit, and then the save button's enabled state is
                    // recomputed from the updated model.
                    applianceDetailsActivity.viewModel.serialPhoto.slug = "appliance-age";
                    applianceDetailsActivity.updateSaveButtonState();
                    return;
                }
                return;
            case 3:
            case 4:
                return;
            case 5:
                JobsSearchFiltersActivity filtersActivity = (JobsSearchFiltersActivity) target;
                FilterItem filterItem = filtersActivity.getSelectedFilter();
                // Only a selected filter whose kind is the fleet user key filters its content;
                // with no selection or another kind the text is ignored.
                if (filterItem != null && filterItem.kind.equals(JobFilterKey.fleetUser)) {
                    filtersActivity.filterContent(s.toString());
                    return;
                }
                return;
            case 6:
                AddMaterialPopup addMaterialPopup = (AddMaterialPopup) target;
                // The watcher is detached while the total is recomputed and shown, then
                // reattached. Changes to the quantity field made during this step therefore do not
                // call back into it.
                addMaterialPopup.quantityInput.removeTextChangedListener(this);
                addMaterialPopup.totalCostView.setText(addMaterialPopup.computeTotalCost());
                addMaterialPopup.quantityInput.addTextChangedListener(this);
                return;
            default:
                PriceFieldBinder priceFieldBinder = (PriceFieldBinder) target;
                // The same detach and reattach wraps the write, and the reattach below runs even
                // when no host is found.
                priceFieldBinder.nameEdit.removeTextChangedListener(this);
                // Reaches the price screen through the row's host chain; when that is null the
                // edit is not stored.
                ItemClickListener itemClickListener = (ItemClickListener) priceFieldBinder.host.host;
                if (itemClickListener != null) {
                    String text = s.toString();
                    // The row's adapter position picks which cached invoice item gets the new
                    // label, untrimmed.
                    int currentIndex = priceFieldBinder.getAdapterPosition();
                    ((InvoiceItem) ((ArrayList) ((JobUpdatePriceActivity) itemClickListener.getTarget()).itemsAdapter.cache).get(currentIndex)).label = text;
                }
                priceFieldBinder.nameEdit.addTextChangedListener(this);
                return;
        }
    }
}
