/*
 * Observes LiveData results for several screens, with a mode set at construction choosing the
 * target and handling. Most modes receive an InvalidResponse whose code 1 means success. Modes 2,
 * 5 and the default show an OK dialog for code 3 and an error dialog for any other code. Modes 0
 * and 1 ignore every code other than 1, and mode 3 shows an error for all of them. Mode 4 instead
 * receives a Job and updates the matching row in the quoted list. Mode 3 writes shared quote
 * attributes that other screens read.
 */
package app.listeners;

import app.jobs.ClaimedJobsAdapter;
import app.jobs.ClosedJobsAdapter;
import app.jobs.JobListAdapter;
import analytics.AnalyticsEvent;
import app.availability.model.InvalidResponse;
import app.availability.model.Job;
import app.media3.CustomTypefaceSpan;
import app.ui.ClaimedJobsFragment;
import app.ui.ClosedJobsFragment;
import app.ui.QuotedJobListFragment;

import android.graphics.Typeface;
import android.text.SpannableString;

import androidx.lifecycle.Observer;

import com.pelnelor.lulaprovider.R;
import com.pelnelor.lulaprovider.activities.canceljob.JobCancelActivity;
import com.pelnelor.lulaprovider.activities.brinodor.JobEnRouteActivity;
import com.pelnelor.lulaprovider.activities.brinodor.JobProgressActivity;
import com.pelnelor.lulaprovider.activities.login.HomeActivity;
import com.pelnelor.lulaprovider.activities.quote.AddQuoteActivity;
import com.pelnelor.lulaprovider.activities.search.JobsSearchFiltersActivity;
import com.pelnelor.lulaprovider.core.AppContext;

import app.fonts.FontLoader;

import java.util.ArrayList;
import java.util.HashMap;

import app.api.QuoteConfig;

import app.resources.StringResolver;

import types.RequestStatus;

/**
 * A raw Observer; onChanged casts the value by mode, so a mismatched value or target throws
 * ClassCastException.
 */
public final class ResultObserver implements Observer {
    public final int mode;
    public final Object target;

    public ResultObserver(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public void onChanged(Object obj) {
        int code;
        QuotedJobListFragment quotedJobListFragment;
        switch (mode) {
            case 0:
                InvalidResponse feeResponse = (InvalidResponse) obj;
                JobCancelActivity jobCancelActivity = (JobCancelActivity) target;
                // The progress indicator is hidden before the code is checked, so a failure leaves
                // the fee text unchanged but still hides it.
                jobCancelActivity.dismissProgress();
                if (feeResponse.code != 1) {
                    return;
                }
                // The payload is taken to be the fee as a String and is kept on the view model.
                jobCancelActivity.viewModel.feeAmount = (String) feeResponse.payload;
                Typeface typeface = FontLoader.load(jobCancelActivity.getApplication(), R.font.inter_bold);
                String description = StringResolver.getInstance().getString(R.string.job_cancel_fee_description) + " ";
                String suffix = StringResolver.getInstance().getString(R.string.job_cancel_fee_description_suffix);
                String fee = String.format(StringResolver.getInstance().getString(R.string.job_cancel_fee), jobCancelActivity.viewModel.feeAmount);
                String fullText = description + fee + " " + suffix;
                // The span covers only the amount, and the trailing space is counted in the start
                // offset. If the description is "Fee is " (7 characters) and the fee is "$10.00"
                // (6), the span runs from 7 to 13.
                int length = description.length();
                int feeEnd = fee.length() + length;
                SpannableString spannableString = new SpannableString(fullText);
                // 34 is Spanned.SPAN_EXCLUSIVE_INCLUSIVE.
                spannableString.setSpan(new CustomTypefaceSpan(typeface), length, feeEnd, 34);
                jobCancelActivity.feeText.setText(spannableString);
                return;
            case 1:
                code = ((InvalidResponse) obj).code;
                // Only success refreshes the job; other codes are dropped without a dialog.
                if (code != 1) {
                    return;
                }
                JobEnRouteActivity jobEnRouteActivity = (JobEnRouteActivity) target;
                int unsetStatus = JobEnRouteActivity.UNSET_STATUS;
                jobEnRouteActivity.refreshJob();
                return;
            case 2:
                InvalidResponse progressResponse = (InvalidResponse) obj;
                JobProgressActivity jobProgressActivity = (JobProgressActivity) target;
                int progressCode = progressResponse.code;
                // On success the progress indicator stays up here and job details are fetched
                // next.
                if (progressCode == 1) {
                    int defaultCode = JobProgressActivity.DEFAULT_CODE;
                    jobProgressActivity.fetchJobDetails();
                    return;
                } else {
                    // Code 3 shows the detail in an OK dialog; any other failure code shows it in
                    // an error dialog.
                    if (progressCode == 3) {
                        jobProgressActivity.dismissProgress();
                        jobProgressActivity.showOkDialog(progressResponse.detail);
                        return;
                    }
                    jobProgressActivity.dismissProgress();
                    jobProgressActivity.showErrorDialog(progressResponse.detail, false);
                    return;
                }
            case 3:
                InvalidResponse homeResponse = (InvalidResponse) obj;
                HomeActivity homeActivity = (HomeActivity) target;
                if (homeResponse.code == 1) {
                    Object attributes = homeResponse.payload;
                    // A successful response with a null payload returns without updating
                    // attributes or lists.
                    if (attributes == null) {
                        return;
                    }
                    // Replaces the attribute map on the shared QuoteConfig.DEFAULTS, so later
                    // readers see the new values.
                    QuoteConfig.DEFAULTS.attributes = (HashMap) attributes;
                    // The three tab fragments are looked up again by tag so the references are
                    // current before their lists are redrawn.
                    homeActivity.setClaimedJobsFragment((ClaimedJobsFragment) homeActivity.getSupportFragmentManager().findFragmentByTag("fragment_tag_tab_claimed_jobs"));
                    homeActivity.setClosedJobsFragment((ClosedJobsFragment) homeActivity.getSupportFragmentManager().findFragmentByTag("fragment_tag_tab_closed_jobs"));
                    homeActivity.setQuotedJobsFragment((QuotedJobListFragment) homeActivity.getSupportFragmentManager().findFragmentByTag("fragment_tag_tab_quote"));
                    ClaimedJobsFragment claimedJobsFragment = homeActivity.getClaimedJobsFragment();
                    if (claimedJobsFragment != null) {
                        ClaimedJobsAdapter claimedJobsAdapter = claimedJobsFragment.jobAdapter;
                        // Adapters that are null or have null items are skipped; the others are
                        // redrawn to pick up the new attributes.
                        if (claimedJobsAdapter != null && claimedJobsAdapter.items != null) {
                            claimedJobsAdapter.notifyDataSetChanged();
                        }
                    }
                    QuotedJobListFragment quotedJobsFragment = homeActivity.getQuotedJobsFragment();
                    if (quotedJobsFragment != null) {
                        JobListAdapter jobListAdapter = quotedJobsFragment.jobsAdapter;
                        if (jobListAdapter != null && jobListAdapter.items != null) {
                            jobListAdapter.notifyDataSetChanged();
                        }
                    }
                    ClosedJobsFragment closedJobsFragment = homeActivity.getClosedJobsFragment();
                    if (closedJobsFragment != null) {
                        ClosedJobsAdapter closedJobsAdapter = closedJobsFragment.adapter;
                        if (closedJobsAdapter != null && closedJobsAdapter.items != null) {
                            closedJobsAdapter.notifyDataSetChanged();
                            return;
                        }
                        return;
                    }
                    return;
                }
                // Every code other than 1, including 3, ends in the error dialog here.
                homeActivity.showErrorDialog(homeResponse.detail, false);
                return;
            case 4:
                Job job = (Job) obj;
                quotedJobListFragment = (QuotedJobListFragment) target;
                ArrayList items = quotedJobListFragment.jobsAdapter.items;
                // Requires the adapter and its items to be present; an empty list returns at once.
                if (items.isEmpty()) {
                    return;
                }
                for (int index = 0; index < items.size(); index++) {
                    Job listedJob = (Job) items.get(index);
                    // Jobs are matched on equal updatedAt. Only the first match is updated in
                    // place, and only that row is redrawn; with no match the list stays as it was.
                    if (listedJob.updatedAt == job.updatedAt) {
                        listedJob.jobNumber = job.jobNumber;
                        listedJob.jobSubtype = job.jobSubtype;
                        listedJob.jobNote = job.jobNote;
                        listedJob.createdAt = job.createdAt;
                        listedJob.isProcessing = job.isProcessing;
                        listedJob.scheduledDate = job.scheduledDate;
                        // Forced to APPROVED whatever status the incoming job carries.
                        listedJob.requestStatus = RequestStatus.APPROVED;
                        quotedJobListFragment.jobsAdapter.notifyItemChanged(index);
                        return;
                    }
                }
                return;
            case 5:
                InvalidResponse quoteResponse = (InvalidResponse) obj;
                AddQuoteActivity addQuoteActivity = (AddQuoteActivity) target;
                int quoteCode = quoteResponse.code;
                if (quoteCode == 1) {
                    AnalyticsEvent successEvent = AnalyticsEvent.AMPLITUDE_LOGIN;
                    // Success and non-3 failure each log a named event with a null first argument;
                    // code 3 logs nothing.
                    AppContext.trackEvent(null, "TOGGLE TIMER SUCCESS");
                    addQuoteActivity.dismissProgress();
                    return;
                } else {
                    if (quoteCode == 3) {
                        addQuoteActivity.dismissProgress();
                        addQuoteActivity.showOkDialog(quoteResponse.detail);
                        return;
                    }
                    AnalyticsEvent failureEvent = AnalyticsEvent.AMPLITUDE_LOGIN;
                    AppContext.trackEvent(null, "TOGGLE TIMER FAILED");
                    addQuoteActivity.dismissProgress();
                    addQuoteActivity.showErrorDialog(quoteResponse.detail, false);
                    return;
                }
            default:
                InvalidResponse filtersResponse = (InvalidResponse) obj;
                JobsSearchFiltersActivity jobsSearchFiltersActivity = (JobsSearchFiltersActivity) target;
                int filtersCode = filtersResponse.code;
                if (filtersCode == 1) {
                    Object filterOptions = filtersResponse.payload;
                    // A null payload skips rebuilding the filter list but still hides the progress
                    // indicator.
                    if (filterOptions != null) {
                        jobsSearchFiltersActivity.filtersOptionsMap = (HashMap) filterOptions;
                        // The filter list is built from the map just stored, so the assignment has
                        // to come first.
                        JobsSearchFiltersActivity.buildFilterList(jobsSearchFiltersActivity);
                    }
                    jobsSearchFiltersActivity.dismissProgress();
                    return;
                }
                // Code 3 shows the detail in an OK dialog; all other codes fall through to the
                // error dialog.
                if (filtersCode == 3) {
                    jobsSearchFiltersActivity.dismissProgress();
                    jobsSearchFiltersActivity.showOkDialog(filtersResponse.detail);
                    return;
                }
                jobsSearchFiltersActivity.dismissProgress();
                jobsSearchFiltersActivity.showErrorDialog(filtersResponse.detail, false);
                return;
        }
    }
}
