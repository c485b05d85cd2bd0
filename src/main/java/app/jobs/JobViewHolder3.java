/*
 * Holds the views of one open-job row, each looked up once by id when the holder is built, and
 * opens that job's details when the row is tapped. A tap goes from the adapter's presenter, cast
 * to PullRefreshListener, to its owning OpenJobsFragment. The job is then taken from that
 * fragment's adapter items at this holder's adapter position. It is stored in
 * AppContext.selectedJob, and its id is handed to the fragment host.
 */
package app.jobs;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.availability.model.Job;
import app.ui.OpenJobsFragment;
import app.ui.PullRefreshListener;

import com.pelnelor.lulaprovider.R;
import com.pelnelor.lulaprovider.core.AppContext;
import com.pelnelor.lulaprovider.widgets.CommonBannerView;
import com.pelnelor.lulaprovider.widgets.CustomTextView;

import recycler.BaseViewHolder;

public final class JobViewHolder3 extends BaseViewHolder
        implements View.OnClickListener {
    public final View rootView;
    public final CustomTextView serviceTitleText;
    public final ImageView serviceNotesIcon;
    public final CustomTextView jobNoText;
    public final CommonBannerView proFlatPriceBanner;
    public final LinearLayout emergencyJobLayout;
    public final CustomTextView servicePlaceText;
    public final CustomTextView serviceTimeHeadingText;
    public final CustomTextView serviceTimeText;
    public final LinearLayout openJobsJunkPeopleRequiredView;
    public final CustomTextView freeQuoteText;
    public final CustomTextView servicePriceText;
    public final LinearLayout hourlyFeeLayout;
    public final CustomTextView hourlyBasePriceText;
    public final CustomTextView hourlyAddnPriceText;

    /**
     * Kept so onClick can reach the presenter; the holder reads no other part of the adapter.
     */
    public final JobListAdapter adapter;

    public JobViewHolder3(JobListAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        this.rootView = view;
        serviceTitleText = view.findViewById(R.id.id_service_title_text);
        serviceNotesIcon = view.findViewById(R.id.id_service_notes_icon);
        jobNoText = view.findViewById(R.id.id_job_no_text);
        proFlatPriceBanner = view.findViewById(R.id.id_pro_flat_price_banner_view);
        emergencyJobLayout = view.findViewById(R.id.id_emergency_job_layout);
        servicePlaceText = view.findViewById(R.id.id_service_place_text);
        serviceTimeHeadingText = view.findViewById(R.id.id_service_time_heading_text);
        serviceTimeText = view.findViewById(R.id.id_service_time_text);
        openJobsJunkPeopleRequiredView = view.findViewById(R.id.id_open_jobs_junk_people_required_view);
        freeQuoteText = view.findViewById(R.id.id_free_quote_text);
        servicePriceText = view.findViewById(R.id.id_service_price_text);
        hourlyFeeLayout = view.findViewById(R.id.id_hourly_fee_layout);
        hourlyBasePriceText = view.findViewById(R.id.id_hourly_base_price_text);
        hourlyAddnPriceText = view.findViewById(R.id.id_hourly_addn_price_text);

        // The holder itself is the row's click listener, so every tap on the root view arrives in
        // onClick below.
        view.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only clicks whose view equals the row root are handled; any other view would fall
        // through and do nothing.
        if (v.equals(rootView)) {
            // A null presenter passes the cast and is caught by the check below, but a non-null
            // presenter of another type throws ClassCastException here.
            PullRefreshListener listener = (PullRefreshListener) adapter.mPresenter;
            if (listener != null) {
                // The position can be negative while the row is unbound or being removed, which
                // the range check below rejects.
                int position = getAdapterPosition();
                OpenJobsFragment fragment = listener.owner;
                // Only act on a position that is inside the loaded job list
                if (fragment.pagination.items.size() > 0
                        && fragment.adapter.items.size() > 0
                        && position >= 0
                        && position < fragment.adapter.items.size()) {
                    // Example with five loaded items: position 4 selects the last job, while
                    // position 5 or -1 fails the check above and nothing opens. The job is stored
                    // in AppContext.selectedJob as well as passed by id.
                    Job job = AppContext.selectedJob = (Job) fragment.adapter.items.get(position);
                    fragment.host.openJobDetails(job.id);
                }
            }
        }
    }

}
