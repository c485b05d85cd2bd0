/*
 * Holds the views of one closed-job row and opens that job's detail screen when the row is tapped.
 * The constructor looks up each child view once and registers the holder as the row's click
 * listener. onClick reaches the ClosedJobsFragment through the owning ClosedJobsAdapter's host and
 * picks the job at the holder's position from the fragment's adapter list. It stores that job in
 * AppContext.selectedJob and launches JobDetailsActivity through the fragment's launcher.
 */
package app.jobs;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.availability.model.Job;
import app.ui.ClosedJobsFragment;
import app.ui.FeedUpdateHandler;

import com.pelnelor.lulaprovider.R;
import com.pelnelor.lulaprovider.activities.jobdetail.JobDetailsActivity;
import com.pelnelor.lulaprovider.core.AppContext;
import com.pelnelor.lulaprovider.widgets.CustomRatingBar;
import com.pelnelor.lulaprovider.widgets.CustomTextView;
import com.pelnelor.lulaprovider.widgets.NewMessageBannerView;

import recycler.BaseViewHolder;

public final class ClosedJobViewHolder extends BaseViewHolder implements View.OnClickListener {
    public final ClosedJobsAdapter parentAdapter;
    public final View rootView;
    public final CustomTextView jobNoText;
    public final CustomTextView priceText;
    public final CustomTextView completionText;
    public final CustomTextView placeText;
    public final CustomTextView remainingTimeText;
    public final CustomTextView serviceTitleText;
    public final CustomTextView dallaNixText;
    public final CustomTextView notRatedText;
    public final CustomTextView freeQuoteText;
    public final ImageView claimedStatusIcon;
    public final ImageView notesIcon;
    public final LinearLayout customerRateLayout;
    public final CustomRatingBar ratingBar;
    public final NewMessageBannerView newMessageBanner;


    public ClosedJobViewHolder(ClosedJobsAdapter parent, View view) {
        super(view);
        this.parentAdapter = parent;
        this.rootView = view;

        this.serviceTitleText = (CustomTextView) view.findViewById(R.id.id_service_title_text);
        this.notesIcon = (ImageView) view.findViewById(R.id.id_service_notes_icon);
        this.jobNoText = (CustomTextView) view.findViewById(R.id.id_job_no_text);
        this.claimedStatusIcon = (ImageView) view.findViewById(R.id.id_claimed_status_icon);
        this.completionText = (CustomTextView) view.findViewById(R.id.id_completion_text);
        this.dallaNixText = (CustomTextView) view.findViewById(R.id.id_quote_sent_text);
        this.placeText = (CustomTextView) view.findViewById(R.id.id_service_place_text);
        this.remainingTimeText = (CustomTextView) view.findViewById(R.id.id_service_rem_time_text);
        this.customerRateLayout = (LinearLayout) view.findViewById(R.id.id_customer_rate_layout);
        this.ratingBar = (CustomRatingBar) view.findViewById(R.id.id_closed_jobs_rating_bar);
        this.notRatedText = (CustomTextView) view.findViewById(R.id.id_not_rated_text);
        this.freeQuoteText = (CustomTextView) view.findViewById(R.id.id_free_quote_text);
        this.priceText = (CustomTextView) view.findViewById(R.id.id_service_price_text);
        this.newMessageBanner = (NewMessageBannerView) view.findViewById(R.id.id_new_message_view);

        view.setOnClickListener(this);
        // The message banner gets its own listener, so a tap on the banner is handled apart from
        // the row's onClick.
        this.newMessageBanner.setOnClickListener(new ActionClickListener(1, this));

    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        FeedUpdateHandler feedUpdateHandler = this.parentAdapter.host;
        // A null host makes the tap a no-op.
        if (feedUpdateHandler != null) {
            int position = getAdapterPosition();
            ClosedJobsFragment closedJobsFragment = feedUpdateHandler.owner;
            // getAdapterPosition returns a negative value for a holder that is no longer bound, so
            // the bounds check drops those taps. It also drops taps while either the pagination
            // list or the adapter list is empty.
            if (closedJobsFragment.pagination.items.size() > 0 && closedJobsFragment.adapter.items.size() > 0 && position >= 0 && position < closedJobsFragment.adapter.items.size()) {
                // The job is stored in the shared AppContext.selectedJob, and its updatedAt goes
                // out as intent_job_id, the same value the adapter returns as the row id.
                AppContext.selectedJob = (Job) closedJobsFragment.adapter.items.get(position);
                long jobId = AppContext.selectedJob.updatedAt;
                Intent intent = new Intent(closedJobsFragment.host, JobDetailsActivity.class);
                intent.putExtra("intent_job_id", jobId);
                closedJobsFragment.jobDetailLauncher.launch(intent);
            }
        }
    }
}
