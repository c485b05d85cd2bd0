/*
 * Handles clicks on the quote review screen: modes 0 and 1 go back, and every other mode submits
 * the quote. With invoice items, it serializes each item into a quote_items array and posts it
 * through JobsApi.buildQuote, whose result goes to QuoteResultObserver in mode 0. Without invoice
 * items, it sends the job id and a note through ApiRequestTask3 on the activity's free-quote
 * submit fragment.
 */
package app.quote.callbacks;

import android.view.View;

import app.api.QuoteConfig;
import app.availability.model.InvoiceItem;
import app.availability.model.Job;
import app.tasks3.ApiRequestTask3;
import app.tasks3.QuoteReviewTaskFragment;
import api.handlers.JobsApi;
import com.pelnelor.lulaprovider.activities.quote.QuoteReviewActivity;
import com.pelnelor.lulaprovider.core.AppContext;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import app.util6.JobUtils;

public final class QuoteReviewClickListener implements View.OnClickListener {

    public final QuoteReviewActivity activity;
    public final int mode;

    public QuoteReviewClickListener(QuoteReviewActivity activity, int type) {
        mode = type;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            default:
                AppContext.trackEvent(JobUtils.createJobBundle(activity.viewModel.job.referenceNumber), "SUBMIT QUOTE");

                // Both paths stop when checkNetwork(true) returns false, before any progress is
                // shown.
                if (activity.viewModel.useInvoiceItems) {
                    if (activity.checkNetwork(true)) {
                        if (activity.viewModel.job != null) {
                            activity.showProgress();

                            JSONObject param = new JSONObject();
                            JSONArray itemsArray = new JSONArray();
                            for (int i = 0; i < activity.viewModel.invoiceItems.size(); i++) {
                                InvoiceItem item = (InvoiceItem) activity.viewModel.invoiceItems.get(i);

                                // Null entries are skipped. The job's totals are refreshed before
                                // each item is serialized, and the free-quote flag is passed to
                                // toJson.
                                if (item != null) {
                                    JobUtils.refreshItemTotals(activity.viewModel.job);
                                    itemsArray.put(item.toJson(true, JobUtils.isFreeQuote(activity.viewModel.job)));
                                }
                            }

                            try {
                                param.put("quote_items", itemsArray);
                                param.put("quote_justification_note", QuoteConfig.DEFAULTS.getLabel(activity.viewModel.job.updatedAt));
                                // has_completed_job is added, as false, only when the screen was
                                // opened from job progress.
                                if (activity.fromJobProgress) {
                                    param.put("has_completed_job", false);
                                }
                            } catch (JSONException e) {
                                // On a JSONException the request still goes out with the keys
                                // added so far.
                                e.printStackTrace();
                            }

                            JobsApi.buildQuote(activity.viewModel.job.updatedAt, param).observe(activity, new QuoteResultObserver(activity, 0));
                        }
                    }

                } else {
                    if (activity.checkNetwork(true)) {
                        activity.showProgress();

                        JSONObject param = new JSONObject();
                        try {
                            // The job's updatedAt value is sent as job_id and also keys the note
                            // label. The same label goes under quote_justification_note when the
                            // job is not a free quote, and under notes when it is.
                            param.put("job_id", activity.viewModel.job.updatedAt);

                            if (!JobUtils.isFreeQuote(activity.viewModel.job)) {
                                param.put("quote_justification_note", QuoteConfig.DEFAULTS.getLabel(activity.viewModel.job.updatedAt));
                            } else {
                                param.put("notes", QuoteConfig.DEFAULTS.getLabel(activity.viewModel.job.updatedAt));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        QuoteReviewTaskFragment fragment = activity.freeQuoteSubmitFragment;
                        Job job = activity.viewModel.job;
                        // param is both given to the task's constructor and passed as its single
                        // execute argument.
                        new ApiRequestTask3(fragment, job, param, 0).execute(new JSONObject[]{param});
                    }
                }
                return;
            case 1:
            case 0:
                activity.handleBack();
        }
    }
}
