/*
 * Holds the views of one claimed-job row and decides where a tap on the row leads. The constructor
 * looks up each child view once, registers itself as the row's click listener and gives the
 * new-message banner an ActionClickListener of kind 0, so banner taps open messages instead of
 * going through the routing below. onClick reads the job at the row's layout position from the
 * owning fragment's adapter, stores it in AppContext.selectedJob, and opens job details, the
 * en-route screen, job progress or add-quote depending on the job's state.
 */
package app.jobs;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.pelnelor.lulaprovider.R;
import com.pelnelor.lulaprovider.activities.brinodor.JobEnRouteActivity;
import com.pelnelor.lulaprovider.core.AppContext;
import com.pelnelor.lulaprovider.widgets.CommonBannerView;
import com.pelnelor.lulaprovider.widgets.CustomTextView;
import com.pelnelor.lulaprovider.widgets.NewMessageBannerView;

import app.availability.model.Job;

import app.ui.ClaimedJobsFragment;
import app.ui.RefreshListener;

import recycler.BaseViewHolder;

import app.util6.JobUtils;

public final class JobViewHolder2 extends BaseViewHolder implements View.OnClickListener
{
    public final CustomTextView freeQuoteText;
    public final CustomTextView jobNumberText;
    public final View itemView;
    public final CustomTextView servicePriceText;
    public final LinearLayout serviceProviderLayout;
    /**
     * Back-reference used on click to reach the fragment; when its owner is null, taps on the row
     * do nothing.
     */
    public final ClaimedJobsAdapter adapter;
    public final LinearLayout deadLineLayout;
    public final CustomTextView serviceRemTimeText;
    public final CustomTextView hourlyBasePriceText;
    public final CustomTextView serviceProviderText;
    public final ImageView serviceNotesIcon;
    public final ImageView claimedStatusIcon;
    public final CustomTextView deadLineText;
    public final CustomTextView serviceItemsText;
    public final CustomTextView servicePlaceText;
    public final LinearLayout remainingTimeLayout;
    public final ProgressBar progressBar;
    public final LinearLayout emergencyJobLayout;
    public final CustomTextView serviceTitleText;
    public final View divider;
    public final LinearLayout hourlyFeeLayout;
    public final CommonBannerView proFlatPriceBanner;
    public final CustomTextView hourlyAddnPriceText;
    public final NewMessageBannerView newMessageBanner;
    public final CustomTextView serviceStatusText;
    public final ImageView clockIcon;
    
    public JobViewHolder2(final ClaimedJobsAdapter adapter, final View itemView) {
        super(itemView);
        this.adapter = adapter;
        this.itemView = itemView;
        this.serviceTitleText = (CustomTextView)itemView.findViewById(R.id.id_service_title_text);
        this.newMessageBanner = (NewMessageBannerView)itemView.findViewById(R.id.id_new_message_view);
        this.serviceNotesIcon = (ImageView)itemView.findViewById(R.id.id_service_notes_icon);
        this.jobNumberText = (CustomTextView)itemView.findViewById(R.id.id_job_no_text);
        this.proFlatPriceBanner = (CommonBannerView)itemView.findViewById(R.id.id_pro_flat_price_banner_view);
        this.claimedStatusIcon = (ImageView)itemView.findViewById(R.id.id_claimed_status_icon);
        this.emergencyJobLayout = (LinearLayout)itemView.findViewById(R.id.id_emergency_job_layout);
        this.serviceStatusText = (CustomTextView)itemView.findViewById(R.id.id_service_status_text);
        this.servicePlaceText = (CustomTextView)itemView.findViewById(R.id.id_service_place_text);
        this.remainingTimeLayout = (LinearLayout)itemView.findViewById(R.id.id_remaining_time_layout);
        this.serviceRemTimeText = (CustomTextView)itemView.findViewById(R.id.id_service_rem_time_text);
        this.serviceItemsText = (CustomTextView)itemView.findViewById(R.id.id_service_items_text);
        this.serviceProviderLayout = (LinearLayout)itemView.findViewById(R.id.id_service_provider_view);
        this.serviceProviderText = (CustomTextView)itemView.findViewById(R.id.id_service_provider_text);
        this.freeQuoteText = (CustomTextView)itemView.findViewById(R.id.id_free_quote_text);
        this.servicePriceText = (CustomTextView)itemView.findViewById(R.id.id_service_price_text);
        this.hourlyFeeLayout = (LinearLayout)itemView.findViewById(R.id.id_hourly_fee_layout);
        this.hourlyBasePriceText = (CustomTextView)itemView.findViewById(R.id.id_hourly_base_price_text);
        this.hourlyAddnPriceText = (CustomTextView)itemView.findViewById(R.id.id_hourly_addn_price_text);
        this.progressBar = (ProgressBar)itemView.findViewById(R.id.id_progress_bar);
        this.divider = itemView.findViewById(R.id.id_divider);
        this.deadLineText = (CustomTextView)itemView.findViewById(R.id.id_dead_line_txt);
        this.deadLineLayout = (LinearLayout)itemView.findViewById(R.id.id_dead_line_layout);
        this.clockIcon = (ImageView)itemView.findViewById(R.id.clock_icon);
        this.divider.setVisibility(8);
        // Whole-row taps go to onClick below, while the banner's own listener, set next, handles
        // taps on the banner.
        itemView.setOnClickListener(this);
        this.newMessageBanner.setOnClickListener(new ActionClickListener(0, this));
    }
    
    @Override
    public final void onClick(final View view) {
        final RefreshListener owner = this.adapter.owner;
        if (owner != null) {
            // Layout position is used here, while the banner listener uses the adapter position.
            final int position = this.getLayoutPosition();
            final ClaimedJobsFragment fragment  = owner.fragment;
            // The fragment's pagination list and the adapter list must both be non-empty and the
            // position in range; otherwise the tap is ignored.
            if (fragment.pagination.items.size() > 0 && fragment.jobAdapter.items.size() > 0 && position >= 0) {
                if (position < fragment.jobAdapter.items.size()) {
                    final Job job = fragment.jobAdapter.items.get(position);
                    final String status = job.status;
                    // Set before every branch below, whichever screen ends up opening.
                    AppContext.selectedJob = job;
                    // Order matters: billing wins over every other state, then en route or
                    // reached, then the open and active checks.
                    if (JobUtils.isBilling(job)) {
                        fragment.host.openJobDetails(fragment.jobAdapter.items.get(position).id);
                        return;
                    }
                    if (JobUtils.isEnroute(job) || JobUtils.isReached(job)) {
                        final long jobId = fragment.jobAdapter.items.get(position).id;
                        // Launched through the fragment's job progress launcher, with the job id
                        // as the only extra.
                        final Intent intent = new Intent(fragment.host, JobEnRouteActivity.class);
                        intent.putExtra("intent_job_id", jobId);
                        fragment.getJobProgressLauncher().launch(intent);
                        return;
                    }
                    // Example: an active job with status "stopped" fails this test and falls to
                    // the stopped branch, where an unpaused, uncancelled job opens progress and a
                    // paused or cancelled one opens add-quote.
                    if (JobUtils.isOpen(job) || (JobUtils.isActive(job) && !status.equals("stopped"))) {
                        if (JobUtils.isCancelled(job)) {
                            // Even within the open or active branch, a cancelled job goes to
                            // add-quote instead of progress.
                            fragment.host.openAddQuote(fragment.jobAdapter.items.get(position).id);
                        }
                        else {
                            // activeJob is set only on the paths that open job progress.
                            AppContext.activeJob = fragment.jobAdapter.items.get(position);
                            fragment.openJobProgress(fragment.jobAdapter.items.get(position).id);
                        }
                    }
                    else if (status.equals("stopped")) {
                        if (!JobUtils.isPaused(job) && !JobUtils.isCancelled(job)) {
                            AppContext.activeJob = fragment.jobAdapter.items.get(position);
                            fragment.openJobProgress(fragment.jobAdapter.items.get(position).id);
                        }
                        else {
                            fragment.host.openAddQuote(fragment.jobAdapter.items.get(position).id);
                        }
                    }
                    else {
                        // Any other state falls back to job details.
                        fragment.host.openJobDetails(fragment.jobAdapter.items.get(position).id);
                    }
                    return;
                }
            }
        }
    }
}
