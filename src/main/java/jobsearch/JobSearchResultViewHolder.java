/*
 * Row holder for one job in the search results. The constructor looks up the row's labels, banners
 * and icons and creates a countdown helper. It registers the holder itself as the row's click
 * listener, while the new-message banner gets a ClickDispatcher built with code 9 and this holder.
 * A row click goes through the adapter's presenter to the job search activity, which opens the job
 * at the row's adapter position.
 */
package jobsearch;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pelnelor.lulaprovider.R;
import com.pelnelor.lulaprovider.activities.search.JobSearchActivity;
import com.pelnelor.lulaprovider.widgets.CommonBannerView;
import com.pelnelor.lulaprovider.widgets.CustomTextView;
import com.pelnelor.lulaprovider.widgets.NewMessageBannerView;

import app.util.CountdownTimerHelper;

import app.jobs.ClickDispatcher;
import app.jobs.JobListAdapter;

import app.availability.model.Job;

import recycler.BaseViewHolder;

import jobsearch2.JobSearchRefreshListener;

public final class JobSearchResultViewHolder extends BaseViewHolder implements View.OnClickListener {
    /**
     * Adapter whose mPresenter field supplies the search activity when a row is clicked.
     */
    public final JobListAdapter listener;
    public final CommonBannerView proFlatPriceBanner;
    public final CustomTextView timerText;
    public final LinearLayout scheduleLayout;
    public final CustomTextView freeQuoteText;
    public final CustomTextView dallaNixText;
    public final CustomTextView priceText;
    public final CustomTextView statusText;
    public final CustomTextView jobNumberText;
    public final CustomTextView placeText;
    public final NewMessageBannerView newMessageBanner;
    public final ImageView claimedStatusIcon;
    /**
     * Created per holder, so each row has its own countdown helper.
     */
    public final CountdownTimerHelper helper;
    public final CustomTextView titleText;
    public final ImageView photoIcon;
    public final View itemView;

    public JobSearchResultViewHolder(JobListAdapter listener, View itemView) {
        super(itemView);
        this.listener = listener;
        this.itemView = itemView;
        this.titleText = itemView.findViewById(R.id.id_service_title_text);
        this.photoIcon = itemView.findViewById(R.id.id_service_photo_icon);
        this.jobNumberText = itemView.findViewById(R.id.id_job_no_text);
        this.proFlatPriceBanner = itemView.findViewById(R.id.id_pro_flat_price_banner_view);
        this.claimedStatusIcon = itemView.findViewById(R.id.id_claimed_status_icon);
        this.dallaNixText = itemView.findViewById(R.id.id_quote_sent_text);
        this.statusText = itemView.findViewById(R.id.id_service_status_text);
        this.placeText = itemView.findViewById(R.id.id_service_place_text);
        this.freeQuoteText = itemView.findViewById(R.id.id_free_quote_text);
        this.priceText = itemView.findViewById(R.id.id_service_price_text);
        this.newMessageBanner = itemView.findViewById(R.id.id_new_message_view);
        this.scheduleLayout = itemView.findViewById(R.id.not_schedule_layout);
        this.timerText = itemView.findViewById(R.id.id_timer_view);
        this.helper = new CountdownTimerHelper();
        itemView.setOnClickListener(this);
        // The banner has its own listener, so taps on it go to that dispatcher rather than to the
        // row listener set just above.
        this.newMessageBanner.setOnClickListener(new ClickDispatcher(9, this));
    }

    @Override
    public final void onClick(View view) {
        // With a null presenter, the click does nothing.
        JobSearchRefreshListener listener = (JobSearchRefreshListener) this.listener.mPresenter;
        if (listener != null) {
            // getAdapterPosition returns -1 (NO_POSITION) when the row is unbound or being
            // removed, which the check below filters out.
            int position = getAdapterPosition();
            JobSearchActivity activity = listener.activity;
            // Opening requires both lists to be non-empty and the position to be at least 0. For
            // example, a click that arrives after a refresh has emptied the adapter does nothing.
            if (activity.pagingState.items.size() > 0 &&
                    activity.jobAdapter.items.size() > 0 && position >= 0) {
                JobSearchActivity.openJob(
                        activity, (Job) activity.jobAdapter.items.get(position));
            }
        }

    }

}
