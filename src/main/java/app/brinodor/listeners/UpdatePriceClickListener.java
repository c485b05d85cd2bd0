/*
 * Handles three buttons of the price-update screen by mode: 0 goes back, 1 appends an empty
 * invoice row, and any other mode saves. Saving first requires a positive estimate for free quotes
 * and make-ready jobs. It then either goes back when nothing changed or calls submitPriceUpdate,
 * depending on the rows in the adapter's cache and the items deleted earlier.
 */
package app.brinodor.listeners;

import android.text.TextUtils;
import android.view.View;

import app.availability.model.InvoiceItem;
import app.availability.model.Job;

import com.pelnelor.lulaprovider.R;
import com.pelnelor.lulaprovider.activities.brinodor.JobUpdatePriceActivity;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

import app.util6.JobUtils;

public final class UpdatePriceClickListener implements View.OnClickListener {
    public final int mode;
    public final JobUpdatePriceActivity activity;

    public UpdatePriceClickListener(JobUpdatePriceActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                activity.handleBack();
                return;
            case 1: {
                JobUpdatePriceActivity activity = this.activity;
                // A new empty row is added only when validateExtraFees returns false for the
                // current rows and the job has a line-item group.
                if (!activity.validateExtraFees((ArrayList) activity.itemsAdapter.cache)) {
                    Job job = activity.job;
                    if (job != null && job.lineItemGroup != null) {
                        InvoiceItem obj4 = new InvoiceItem();
                        long jobId = activity.job.lineItemGroup.jobInvoiceId;
                        ((ArrayList) activity.itemsAdapter.cache).add(obj4);
                        activity.itemsAdapter.notifyDataSetChanged();
                    }
                }
                return;
            }
            default: {
                JobUpdatePriceActivity activity = this.activity;
                ArrayList arrayList = activity.deletedItems;
                boolean h0 = JobUtils.isFreeQuote(activity.job);
                int blankItem = 0;
                if (h0 || JobUtils.getJobType(activity.job).equals("make_ready")
                        || JobUtils.getJobType(activity.job).equals("job_from_make_ready")) {
                    // The Locale.US currency symbol and commas are stripped before parsing, so
                    // "$1,250.00" becomes "1250.00" and parses to 1250.0. Empty or unparsable text
                    // counts as 0.0, and any price of zero or less shows the estimate alert and
                    // stops the save.
                    String priceText = (activity.estimatePriceText.getText() != null ? activity.estimatePriceText.getText().toString() : "")
                            .replaceAll("[" + NumberFormat.getCurrencyInstance(Locale.US).getCurrency().getSymbol()
                            + ",]", "");
                    double price;
                    if (!TextUtils.isEmpty(priceText)) {
                        try {
                            price = Double.parseDouble(priceText);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                            price = 0.0;
                        }
                    } else {
                        price = 0.0;
                    }
                    if (price <= 0.0) {
                        activity.showErrorDialog(activity.getResources().getString(R.string.job_update_estimate_alert), false);
                        return;
                    }
                }
                // No rows and no deletions means there is nothing to save, so the screen just goes
                // back.
                if (((ArrayList) activity.itemsAdapter.cache).isEmpty() && arrayList.isEmpty()) {
                    activity.handleBack();
                } else if (((ArrayList) activity.itemsAdapter.cache).size() == 1) {
                    // a single row without label and price counts as no item
                    if (((ArrayList) activity.itemsAdapter.cache).size() == 1) {
                        InvoiceItem item = (InvoiceItem) ((ArrayList) activity.itemsAdapter.cache).get(0);
                        String label = item.label;
                        int labelBlank = label != null && !label.trim().isEmpty() ? 0 : 1;
                        int priceZero = item.price == 0.0 ? 1 : 0;
                        if (labelBlank != 0 && priceZero != 0) {
                            blankItem = 1;
                        }
                    }
                    // A lone blank row (label null or whitespace, price 0.0) is submitted without
                    // validation only when items were deleted. A blank row with no deletions, or a
                    // filled row, goes through validateExtraFees and is submitted only when that
                    // returns false.
                    boolean empty = arrayList.isEmpty();
                    if (blankItem != 0 && (blankItem == 0 || !empty)) {
                        if (!empty) {
                            JobUpdatePriceActivity.submitPriceUpdate(activity);
                        }
                    } else if (!activity.validateExtraFees((ArrayList) activity.itemsAdapter.cache)) {
                        JobUpdatePriceActivity.submitPriceUpdate(activity);
                    }
                } else if (!activity.validateExtraFees((ArrayList) activity.itemsAdapter.cache)) {
                    // Two or more rows always go through validateExtraFees before being submitted.
                    JobUpdatePriceActivity.submitPriceUpdate(activity);
                }
                return;
            }
        }
    }
}
