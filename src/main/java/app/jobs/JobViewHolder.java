/*
 * Binds one row of a job list. The constructor caches the row's child views, creates a countdown
 * helper and registers two click handlers: one for the whole row and one for the message banner. A
 * row click reaches the quoted job list fragment through the adapter's presenter and looks up the
 * item at the holder's current adapter position. It then records a current job in AppContext and
 * opens a details, add-quote, progress or en-route screen, depending on the job's state flags and
 * its note.
 */
package app.jobs;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import app.availability.model.Job;
import app.util.CountdownTimerHelper;
import app.ui.QuotedJobListFragment;
import app.ui.QuotedRefreshListener;
import app.util6.JobUtils;

import com.pelnelor.lulaprovider.R;
import com.pelnelor.lulaprovider.activities.brinodor.JobEnRouteActivity;
import com.pelnelor.lulaprovider.activities.brinodor.JobProgressActivity;
import com.pelnelor.lulaprovider.core.AppContext;
import com.pelnelor.lulaprovider.widgets.CustomTextView;
import com.pelnelor.lulaprovider.widgets.NewMessageBannerView;

import sa.w0_2;

public final class JobViewHolder extends w0_2 implements View.OnClickListener {
    public final JobListAdapter adapter;
    public final CustomTextView serviceTitleText;
    public final ImageView servicePhotoIcon;
    public final CustomTextView jobNumberText;
    public final ImageView claimedStatusIcon;
    public final CustomTextView serviceStatusText;
    public final CustomTextView servicePlaceText;
    public final CustomTextView servicePriceText;
    public final View divider;
    public final View rootView;
    public final NewMessageBannerView newMessageBanner;
    public final CustomTextView timerText;
    public final CountdownTimerHelper helper;

    public JobViewHolder(JobListAdapter jobListAdapter, View view) {
        super(view);
        this.adapter = jobListAdapter;
        this.rootView = view;
        this.serviceTitleText = view.findViewById(R.id.id_service_title_text);
        this.servicePhotoIcon = (ImageView) view.findViewById(R.id.id_service_photo_icon);
        this.jobNumberText = view.findViewById(R.id.id_job_no_text);
        this.claimedStatusIcon = (ImageView) view.findViewById(R.id.id_claimed_status_icon);
        this.serviceStatusText = view.findViewById(R.id.id_service_status_text);
        this.servicePlaceText = view.findViewById(R.id.id_service_place_text);
        this.servicePriceText = view.findViewById(R.id.id_service_price_text);
        this.divider = view.findViewById(R.id.id_divider);
        this.newMessageBanner = (NewMessageBannerView) view.findViewById(R.id.id_new_message_view);
        this.timerText = view.findViewById(R.id.id_timer_view);
        this.helper = new CountdownTimerHelper();
        // Row clicks come to onClick below. Banner clicks go to a separate ClickDispatcher, built
        // from 0 and this holder.
        view.setOnClickListener(this);
        this.newMessageBanner.setOnClickListener(new ClickDispatcher(0, this));
    }

    @Override
    public final void onClick(View view) {
        // The presenter is cast to QuotedRefreshListener, so it must be one whenever it is set.
        // With no presenter, the click does nothing.
        QuotedRefreshListener quotedRefreshListener = (QuotedRefreshListener) this.adapter.mPresenter;
        if (quotedRefreshListener == null) {
            return;
        }
        int position = this.getAdapterPosition();
        QuotedJobListFragment quotedJobListFragment = quotedRefreshListener.owner;
        // The click is dropped unless both the fragment's paging list and its adapter list are
        // non-empty and the position indexes the adapter list. This rejects a negative position
        // too.
        if (quotedJobListFragment.paging.items.size() <= 0) return;
        if (quotedJobListFragment.jobsAdapter.items.size() <= 0) return;
        if (position < 0) return;
        if (position >= quotedJobListFragment.jobsAdapter.items.size()) return;
        Job job = (Job) quotedJobListFragment.jobsAdapter.items.get(position);
        String jobNote = job.jobNote;
        long jobId = job.id;
        // With a positive id, a new Job whose updatedAt holds that id becomes the current job.
        // Otherwise the item itself becomes current and its updatedAt serves as jobId. Example: id
        // 42 gives jobId 42; id 0 with updatedAt 7 gives jobId 7.
        if (jobId > 0L) {
            Job parentJob = new Job();
            parentJob.updatedAt = jobId;
            AppContext.currentJob = parentJob;
        } else {
            jobId = job.updatedAt;
            AppContext.currentJob = job;
        }
        // Completed jobs open details with jobId before any other state is checked.
        if (JobUtils.isCompleted(job)) {
            quotedJobListFragment.host.openJobDetails(jobId);
            return;
        }
        // En route or reached jobs go to the en-route screen, using the item's updatedAt rather
        // than jobId.
        if (!JobUtils.isEnroute(job) && !JobUtils.isReached(job)) {
            // This branch takes jobs that are not scheduled and are either unassigned or noted
            // "stopped". Scheduled jobs, and assigned jobs with any other note, skip ahead to the
            // quote check below.
            if (!JobUtils.isScheduled(job) && (!JobUtils.isAssigned(job) || jobNote.equals("stopped"))) {
                if (jobNote.equals("stopped")) {
                    // A stopped job that is neither paused nor quote-submitted opens the progress
                    // screen. A paused or quote-submitted one opens add-quote. Both paths use the
                    // item's updatedAt, not jobId.
                    if (!JobUtils.isPaused(job) && !JobUtils.isQuoteSubmitted(job)) {
                        long selectedJobId = ((Job) quotedJobListFragment.jobsAdapter.items.get(position)).updatedAt;
                        Intent intent = new Intent(quotedJobListFragment.host, JobProgressActivity.class);
                        intent.putExtra("intent_job_id", selectedJobId);
                        quotedJobListFragment.startActivity(intent);
                        return;
                    }
                    quotedJobListFragment.host.openAddQuote(((Job) quotedJobListFragment.jobsAdapter.items.get(position)).updatedAt);
                    return;
                }
                // A job that is not stopped, not scheduled and not assigned opens details with
                // jobId.
                quotedJobListFragment.host.openJobDetails(jobId);
                return;
            }
            // Scheduled jobs, or assigned jobs not noted "stopped", end up here. Those with a
            // submitted quote open add-quote.
            if (JobUtils.isQuoteSubmitted(job)) {
                quotedJobListFragment.host.openAddQuote(((Job) quotedJobListFragment.jobsAdapter.items.get(position)).updatedAt);
                return;
            }
            // Unlike the stopped path above, this path also stores the item as
            // AppContext.progressJob before it opens the progress screen.
            AppContext.progressJob = (Job) quotedJobListFragment.jobsAdapter.items.get(position);
            long selectedJobId = ((Job) quotedJobListFragment.jobsAdapter.items.get(position)).updatedAt;
            Intent intent = new Intent(quotedJobListFragment.host, JobProgressActivity.class);
            intent.putExtra("intent_job_id", selectedJobId);
            quotedJobListFragment.startActivity(intent);
            return;
        }
        long selectedJobId = ((Job) quotedJobListFragment.jobsAdapter.items.get(position)).updatedAt;
        Intent intent = new Intent(quotedJobListFragment.host, JobEnRouteActivity.class);
        intent.putExtra("intent_job_id", selectedJobId);
        quotedJobListFragment.startActivity(intent);
    }
}
