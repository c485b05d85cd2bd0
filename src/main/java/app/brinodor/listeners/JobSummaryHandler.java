/*
 * Reacts to LiveData results on the job summary screen, with the constructor's mode choosing which
 * response it expects. Mode 0 takes a price-range response, stores it in the view model and
 * AppContext, then rebuilds the adapter's rows and the screen's title, hint and page-count texts.
 * Mode 1 takes a price-prediction response and either opens JobScoreActivity or, on failure, shows
 * on-site approval or posts a "completed" status through JobsApi. That request is observed by a
 * new handler in mode 2, which lands in the default branch. There a successful completion clears
 * tracked state and reloads the summary once no media is pending.
 */
package app.brinodor.listeners;

import analytics.AnalyticsEvent;
import api.handlers.JobsApi;
import app.api.QuoteConfig;
import app.util7.DateFormatter;
import app.model.Message2;
import app.availability.model.InvalidResponse;
import app.availability.model.Job;
import app.availability.model.LabeledAmount;
import app.availability.model.PricePrediction;
import app.availability.model.PriceRange;
import app.availability.model.Estimate;
import app.resources.StringResolver;
import app.util6.JobUtils;
import app.appliance.JobSummaryViewModel;
import app.dispatch.ViewInflater;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.pelnelor.lulaprovider.R;
import com.pelnelor.lulaprovider.activities.brinodor.JobScoreActivity;
import com.pelnelor.lulaprovider.activities.brinodor.JobSummaryActivity;
import com.pelnelor.lulaprovider.core.AppContext;
import com.pelnelor.lulaprovider.widgets.CustomTextView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class JobSummaryHandler implements androidx.lifecycle.Observer {
    /**
     * Selects the branch of onChanged: 0 for the price-range load, 1 for the price prediction, and
     * any other value for the job completion result.
     */
    public final int mode;
    public final JobSummaryActivity activity;

    public JobSummaryHandler(JobSummaryActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object value) {
        int mode = this.mode;
        JobSummaryActivity activity = this.activity;
        switch (mode) {
            case 0: {
                // Every branch casts the emitted value to InvalidResponse and treats code 1 as
                // success; any other code shows response.message in an error dialog.
                InvalidResponse response = (InvalidResponse) value;
                if (response.code == 1) {
                    activity.dismissProgress();
                    Object payload = response.payload;
                    // A successful response with no payload only dismisses the progress, and
                    // nothing on screen is rebuilt.
                    if (payload != null) {
                        PriceRange me = (PriceRange) payload;
                        JobSummaryViewModel viewModel = activity.viewModel;
                        viewModel.priceRange = me;
                        // The range is kept both on the view model, which the row builder below
                        // reads, and in the static AppContext.currentPriceRange.
                        AppContext.currentPriceRange = me;
                        Estimate servicePricings = me.servicePricings;
                        if (servicePricings != null) {
                            Job job = viewModel.job;
                            // The estimate amount fills in the job's discountAmount only when that
                            // is not already positive. With discountAmount 0.0 and an amount of
                            // 120.0 the job gets 120.0, while an existing 45.0 is kept.
                            if (job != null && job.discountAmount <= 0.0) {
                                job.discountAmount = (Double) servicePricings.amount;
                            }
                        }
                        if (activity.viewModel.job != null) {
                            // The adapter list is cleared before new rows are appended, so each
                            // emission replaces the rows instead of adding to them. If the job has
                            // no lineItemSet, the list stays empty and the screen shows no rows.
                            activity.adapter.items.clear();
                            ArrayList elements = activity.adapter.items;
                            JobSummaryViewModel model = activity.viewModel;
                            ArrayList list = new ArrayList<>();
                            Job job = model.job;
                            if (job != null && job.lineItemSet != null) {
                                JobUtils.isHourlyPriced(job);
                                PriceRange payload2 = model.priceRange;
                                // Rows are built in display order: first a type 0 row carrying the
                                // whole price range, then a type 1 row with the line-item title,
                                // reference number, customer phone and a timestamp.
                                list.add(new Message2(0, payload2));
                                String str2 = "";
                                Message2 message = new Message2(1, "");
                                Job job2 = model.job;
                                message.title = (String) job2.lineItemSet.title;
                                message.body = job2.referenceNumber;
                                message.subtitle = job2.customerPhone;
                                String tag = job2.timezone;
                                // The timestamp is the current time formatted in the job's own
                                // timezone as hour:minute, am/pm and zone, then month/day/year.
                                // With no timezone the key stays an empty string.
                                if (!TextUtils.isEmpty(tag)) {
                                    Date date = new Date();
                                    str2 = DateFormatter.createDateFormat("hh:mm a z, MM/dd/yyyy", tag).format(date);
                                }
                                message.key = str2;
                                list.add(message);
                                // Pricing rows are added only when the range has servicePricings.
                                // With time tracking on, a time row comes first. Otherwise a
                                // closed job gets its finalized rows, an hourly job gets an
                                // editable type 4 row with its extras and an edit button, and any
                                // other job gets a read-only type 3 row with its extras.
                                if (model.priceRange.servicePricings != null) {
                                    if (JobUtils.isTimeTrackingEnabled()) {
                                        String string = StringResolver.getInstance().getString(R.string.complete_job_time_taken);
                                        String str = String.valueOf(com.bumptech.glide.e_2.p(model.job.partsCost));
                                        Message2 timeMessage = new Message2();
                                        timeMessage.type = 2;
                                        timeMessage.title = string;
                                        timeMessage.body = str;
                                        list.add(timeMessage);
                                        // Under time tracking, a closed job gets the finalized
                                        // rows and an open hourly job gets only the type 7 edit
                                        // button, with no price or extras rows.
                                        if (model.job.isClosed) {
                                            model.addFinalizedItems(list);
                                        } else if (JobUtils.isHourlyPriced(model.job)) {
                                            String string2 = StringResolver.getInstance().getString(R.string.job_summary_time_edit_btn);
                                            list.add(new Message2(7, string2));
                                        }
                                    } else if (model.job.isClosed) {
                                        model.addFinalizedItems(list);
                                    } else if (JobUtils.isHourlyPriced(model.job)) {
                                        String string3 = (String) model.priceRange.servicePricings.title;
                                        JobUtils.isHourlyPriced(model.job);
                                        PriceRange payload3 = model.priceRange;
                                        // The type 4 row carries the pricing title and the amount
                                        // formatted by JobUtils.formatPrice. It is followed by one
                                        // type 6 row per non-null extra and a type 7 edit button.
                                        Message2 message2 = new Message2(4, payload3);
                                        message2.title = string3;
                                        message2.key = com.bumptech.glide.e_2.o(model.job.partsCost);
                                        message2.body = JobUtils.formatPrice((Double) model.priceRange.servicePricings.amount);
                                        list.add(message2);
                                        ArrayList extras = (ArrayList) model.priceRange.servicePricings.extras;
                                        if (extras != null) {
                                            int size = extras.size();
                                            int index = 0;
                                            while (index < size) {
                                                Object next = extras.get(index);
                                                index++;
                                                LabeledAmount labeledAmount = (LabeledAmount) next;
                                                // Null extras are skipped here and in the read-only
                                                // branch below.
                                                if (labeledAmount != null) {
                                                    String b = JobUtils.formatPrice(labeledAmount.amount);
                                                    String a2 = labeledAmount.value;
                                                    PriceRange range = model.priceRange;
                                                    // Pricing extras pass false as the last argument,
                                                    // while the parts-and-labor rows further down pass
                                                    // true.
                                                    list.add(new Message2(6, a2, b, range, false));
                                                }
                                            }
                                        }
                                        String string4 = StringResolver.getInstance().getString(R.string.job_summary_time_edit_btn);
                                        list.add(new Message2(7, string4));
                                    } else {
                                        Estimate price = model.priceRange.servicePricings;
                                        String string5 = (String) price.title;
                                        String str3 = JobUtils.formatPrice((Double) price.amount);
                                        PriceRange range = model.priceRange;
                                        list.add(new Message2(3, string5, str3, range, false));
                                        ArrayList extras = (ArrayList) model.priceRange.servicePricings.extras;
                                        if (extras != null) {
                                            int size = extras.size();
                                            int index = 0;
                                            while (index < size) {
                                                Object next = extras.get(index);
                                                index++;
                                                LabeledAmount labeledAmount = (LabeledAmount) next;
                                                if (labeledAmount == null) continue;
                                                String b = JobUtils.formatPrice(labeledAmount.amount);
                                                String a4 = labeledAmount.value;
                                                PriceRange range2 = model.priceRange;
                                                list.add(new Message2(6, a4, b, range2, false));
                                            }
                                        }
                                    }
                                }
                                Job job3 = model.job;
                                // The parts-and-labor section appears only for jobs completed by
                                // the provider, after all pricing rows.
                                if (job3.isCompletedByProvider) {
                                    Estimate partsLabor = model.priceRange.partsLabor;
                                    // When partsLabor exists, a type 5 header with its title and
                                    // amount is followed by one type 6 row per non-null extra, all
                                    // flagged true. Without it, jobs whose type is neither
                                    // job_from_quote nor job_from_make_ready get a placeholder: a
                                    // parts-and-supplies header with an empty amount and one blank
                                    // type 6 row.
                                    if (partsLabor != null) {
                                        String str5 = JobUtils.formatPrice((Double) partsLabor.amount);
                                        PriceRange range = model.priceRange;
                                        String str = (String) range.partsLabor.title;
                                        list.add(new Message2(5, str, str5, range, true));
                                        ArrayList extras = (ArrayList) model.priceRange.partsLabor.extras;
                                        if (extras != null) {
                                            int size = extras.size();
                                            int index = 0;
                                            while (index < size) {
                                                Object next = extras.get(index);
                                                index++;
                                                LabeledAmount labeledAmount = (LabeledAmount) next;
                                                if (labeledAmount != null) {
                                                    String b = JobUtils.formatPrice(labeledAmount.amount);
                                                    String a = labeledAmount.value;
                                                    PriceRange range2 = model.priceRange;
                                                    list.add(new Message2(6, a, b, range2, true));
                                                }
                                            }
                                        }
                                    } else if (!JobUtils.getJobType(job3).equals("job_from_quote")
                                            && !JobUtils.getJobType(model.job).equals("job_from_make_ready")) {
                                        String string7 = StringResolver.getInstance().getString(R.string.job_summary_parts_and_supplies);
                                        PriceRange range = model.priceRange;
                                        list.add(new Message2(5, string7, "", range, true));
                                        PriceRange partsSupplies = model.priceRange;
                                        list.add(new Message2(6, "", "", partsSupplies, true));
                                    }
                                    // The closing type 8 button reads "add" while there is no
                                    // parts and labor and "update" once there is. It is added even
                                    // for the job types that get no placeholder.
                                    String string6 = model.priceRange.partsLabor == null
                                            ? StringResolver.getInstance().getString(R.string.job_summary_parts_labor_add_btn)
                                            : StringResolver.getInstance().getString(R.string.job_summary_parts_labor_update_btn);
                                    list.add(new Message2(8, string6));
                                }
                            }
                            // The built rows are appended in one step and the whole adapter is
                            // refreshed, since its contents were replaced rather than edited.
                            elements.addAll(list);
                            activity.adapter.notifyDataSetChanged();
                            // 8 and 0 are View.GONE and View.VISIBLE. The bottom hint is hidden on
                            // every rebuild and shown again only for reopened jobs that are not
                            // on-site quotes.
                            activity.bottomDescText.setVisibility(8);
                            JobSummaryViewModel hintModel = activity.viewModel;
                            if (hintModel.job.isReopened && !hintModel.isOnSiteQuote) {
                                activity.bottomDescText.setVisibility(0);
                                activity.bottomDescText.setText(StringResolver.getInstance().getString(R.string.job_summary_bottom_hint));
                            }
                            JobSummaryViewModel titleModel = activity.viewModel;
                            CustomTextView titleView;
                            int titleRes;
                            // The title is chosen by priority: an on-site quote wins over a synced
                            // job, and the summary title is the fallback.
                            if (titleModel.isOnSiteQuote) {
                                titleView = activity.titleText;
                                titleRes = R.string.on_site_quote;
                            } else if (titleModel.job.isSynced) {
                                titleView = activity.titleText;
                                titleRes = R.string.job_progress_kicked_start_title;
                            } else {
                                titleView = activity.titleText;
                                titleRes = R.string.job_summary_title;
                            }
                            ViewInflater.setText(titleRes, titleView);
                            CustomTextView pageView;
                            int pageRes;
                            // The page-count text differs depending on whether the screen was
                            // reached from adding a job note.
                            if (activity.fromAddJobNote) {
                                pageView = activity.pageCountText;
                                pageRes = R.string.job_summary_page_count;
                            } else {
                                pageView = activity.pageCountText;
                                pageRes = R.string.job_summary_page_count_set;
                            }
                            ViewInflater.setText(pageRes, pageView);
                            activity.updateBannerVisibility();
                            activity.updateNextButton();
                        }
                    }
                } else {
                    activity.dismissProgress();
                    activity.showErrorDialog(response.message, false);
                }
                return;
            }
            case 1: {
                InvalidResponse response = (InvalidResponse) value;
                if (response.code == 1) {
                    // On success the price prediction is stored in the shared
                    // QuoteConfig.DEFAULTS. The current job and price range are copied into the
                    // static AppContext fields before JobScoreActivity is launched with the
                    // on-site flag, and its result comes back through secondResultLauncher.
                    PricePrediction payload4 = (PricePrediction) response.payload;
                    QuoteConfig.DEFAULTS.selectedLocation = payload4;
                    JobSummaryViewModel model = activity.viewModel;
                    AppContext.currentJob = model.job;
                    AppContext.currentPriceRange = model.priceRange;
                    Intent intent2 = new Intent(activity, JobScoreActivity.class);
                    intent2.putExtra("intent_onsite_approval", activity.viewModel.isOnSiteQuote);
                    activity.secondResultLauncher.launch(intent2);
                } else {
                    JobSummaryViewModel model = activity.viewModel;
                    // On failure, an on-site quote goes straight to the on-site approval view;
                    // otherwise, with a job present, the job's status is posted as completed.
                    if (model.isOnSiteQuote) {
                        activity.showOnSiteApproval(model.job, model.priceRange, model.getPriceItems(), activity.viewModel.isOnSiteQuote);
                    } else if (model.job != null) {
                        activity.showProgress();
                        JobSummaryViewModel statusModel = activity.viewModel;
                        JSONObject statusObj = new JSONObject();
                        // A JSONException only prints its trace, and the request is still sent
                        // with whatever fields were put before the failure.
                        try {
                            statusObj.put("job_id", statusModel.job.id);
                            statusObj.put("status", "completed");
                            // Only closed jobs send pro_determined_price, using the discountAmount
                            // that the mode 0 branch may have filled from the estimate.
                            if (statusModel.job.isClosed) {
                                statusObj.put("pro_determined_price", statusModel.job.discountAmount);
                            }
                            JobUtils.putDeviceInfo(activity, statusObj);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // The update result is observed, with the activity as lifecycle owner, by
                        // a new handler in mode 2, which is handled by the default branch.
                        new JobsApi(2).updateJob(statusModel.job, statusObj).observe(activity, new JobSummaryHandler(activity, 2));
                    }
                }
                activity.dismissProgress();
                return;
            }
            default: {
                InvalidResponse response = (InvalidResponse) value;
                if (response.code == 1) {
                    activity.dismissProgress();
                    AnalyticsEvent amplitudeLogin = AnalyticsEvent.AMPLITUDE_LOGIN;
                    // On a successful completion the event is logged under COMPLETE JOB with a
                    // bundle built from the job's reference number, and the static pendingJob is
                    // cleared.
                    AppContext.logEvent(JobUtils.createJobBundle(activity.viewModel.job.referenceNumber), "COMPLETE JOB");
                    AppContext.pendingJob = null;
                    QuoteConfig instance = QuoteConfig.DEFAULTS;
                    long id = activity.viewModel.job.id;
                    // The job's entry is dropped from the shared lineItems map keyed by job id; a
                    // null map or a missing key leaves nothing to remove.
                    HashMap trackedJobs = instance.lineItems;
                    if (trackedJobs != null) {
                        trackedJobs.remove(Long.valueOf(id));
                    }
                    JobSummaryViewModel model = activity.viewModel;
                    Job job6 = model.job;
                    if (job6 != null) {
                        // The job list is refreshed for this job id before the pending media count
                        // is read.
                        model.refreshJobs(String.valueOf(job6.id));
                        JobSummaryViewModel countModel = activity.viewModel;
                        // With no pending media, the media progress view is hidden and the summary
                        // reloads at once.
                        if (countModel.pendingMediaIds(countModel.job.id) == 0) {
                            activity.mediaProgressView.setProgressViewShown(false);
                            activity.loadJobSummary();
                        } else {
                            // media is still uploading, check again later
                            Looper mainLooper = Looper.getMainLooper();
                            // The posted runnable, JobSummaryRefresher in mode 0, calls
                            // loadJobSummary after 10000 ms on the main thread and does not check
                            // the pending count again.
                            new Handler(mainLooper).postDelayed(new JobSummaryRefresher(activity, 0), 10000L);
                        }
                    }
                } else {
                    activity.dismissProgress();
                    activity.showErrorDialog(response.message, false);
                }
                return;
            }
        }
    }
}
