/*
 * Binds job records into list rows in one of three modes, fixed by the constructor's viewType: 0
 * for quoted jobs, 1 for open jobs, anything else for search results. g inflates the row layout
 * for that mode and wraps it in the matching holder, and it also caches the resources and the two
 * alternating row colors that f reads, so f depends on g having run at least once. f takes the job
 * at a position and fills the title, job number, photo icon, status, timer and price views from
 * job flags and JobUtils checks; for open jobs it may also start an asynchronous distance request.
 * h cancels the countdown of a quoted row, and items and mPresenter are public fields this class
 * only reads.
 */
package app.jobs;

import app.dispatch.ViewInflater;
import app.api.QuoteConfig;
import app.tasks3.ApiRequestTask2;
import app.ui.PullRefreshListener;
import app.availability.model.Job;
import app.availability.model.Layout2;
import app.status.StatusChecker;
import jobsearch.JobSearchResultViewHolder;
import app.util6.JobUtils;
import app.resources.StringResolver;
import sa.w0_2;
import sa.x_2;

import android.Manifest;
import android.content.Context;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.android.gms.maps.model.LatLng;
import com.pelnelor.lulaprovider.R;
import com.pelnelor.lulaprovider.core.AppContext;
import com.pelnelor.lulaprovider.widgets.CustomTextView;
import com.pelnelor.lulaprovider.widgets.NewMessageBannerView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Objects;

/**
 * One instance serves a single row mode for its whole lifetime, because viewType is final and
 * every switch below branches on that field rather than on anything per item.
 */
public final class JobListAdapter extends x_2 {

    /**
     * Raw list whose elements f and b cast to Job, so any other element type fails with
     * ClassCastException when a row is bound. Row counts come from its size.
     */
    public ArrayList items;
    /**
     * Assigned in g from the parent's context each time a holder is created; it stays null until
     * the first row is created, and f reads it for the job-number and hourly-indicator strings.
     */
    public Resources resources;
    /**
     * Set in g to the white color and applied by f to rows at odd positions, such as 1, 3 and 5.
     */
    public int oddRowColor;
    /**
     * Set in g to color_F9F9F9 and applied by f to rows at even positions, such as 0, 2 and 4.
     */
    public int evenRowColor;
    /**
     * Read only in the open-jobs mode, where it is cast to PullRefreshListener to reach the
     * owner's location helper and directions task fragment; any other type fails that cast when an
     * open row is bound.
     */
    public Object mPresenter;
    // 0: quoted jobs, 1: open jobs, anything else: search results
    public final int viewType;

    /**
     * Stores only the row mode; items, the presenter, the resources and the colors are all left
     * unset here.
     */
    public JobListAdapter(final int vt) {
        super();
        viewType = vt;
    }

    @Override
    public int a() {
        // Every mode returns items.size(), so items must be set before this is called, since
        // size() is called on it directly.
        switch (viewType) {
            case 0:
                return this.items.size();
            case 1:
                return this.items.size();
            default:
                return this.items.size();
        }
    }

    @Override
    public long b(final int itemID) {
        // Every mode returns the updatedAt of the job at that index, so two jobs with the same
        // updatedAt yield the same value here.
        switch (viewType) {
            case 0:
                return ((Job) this.items.get(itemID)).updatedAt;
            case 1:
                return ((Job) this.items.get(itemID)).updatedAt;
            default:
                return ((Job) this.items.get(itemID)).updatedAt;
        }
    }

    @Override
    public void f(final w0_2 baseHolder, final int position) {
        Job job;
        // Each mode first breaks out for a null or empty list, a null job or a job without
        // lineItemSet, and in that case it leaves the row's views as an earlier bind left them.
        switch (viewType) {
            case 0:
                /**
                 * Assign placeholder views to local variables for better readability in the rest of the code.
                 */
                final JobViewHolder jobViewHolder = (JobViewHolder) baseHolder;
                final NewMessageBannerView newMessageBanner2 = jobViewHolder.newMessageBanner;
                final View quoteListView = jobViewHolder.rootView;

                if (this.items == null || this.items.isEmpty()) break;
                job = (Job) this.items.get(position);
                if (job == null || job.lineItemSet == null) break;

                // Alternates the background by position parity, so position 4 gets evenRowColor
                // and position 3 gets oddRowColor; the kicked-back check further down runs later
                // and overrides this color.
                if (position % 2 == 0) {
                    quoteListView.setBackgroundColor(evenRowColor);
                } else {
                    quoteListView.setBackgroundColor(oddRowColor);
                }

                final View timer = jobViewHolder.timerText;
                final CustomTextView servicePlaceText = jobViewHolder.servicePlaceText;
                final CustomTextView servicePrice = jobViewHolder.servicePriceText;
                final CustomTextView serviceTitleText = jobViewHolder.serviceTitleText;
                final ImageView photos = jobViewHolder.servicePhotoIcon;
                final ImageView checkedIcon1 = jobViewHolder.claimedStatusIcon;
                final CustomTextView textView0 = jobViewHolder.serviceStatusText;

                // The banner receives the job first and is hidden when sequence is 0; for any
                // other sequence this code leaves its visibility unchanged.
                newMessageBanner2.setJobDetail(job);
                if (job.sequence == 0) {
                    newMessageBanner2.setVisibility(View.GONE);
                }

                serviceTitleText.setText((String) job.lineItemSet.title);

                // Reset to INVISIBLE, which keeps the icon's space in the layout, so a recycled
                // row does not keep an earlier job's icon; attachments or any layout with ranges
                // turns it back on.
                photos.setVisibility(View.INVISIBLE);

                // Display photo if there are any attached
                if (job.attachments != null && job.attachments.size() > 0) {
                    photos.setVisibility(View.VISIBLE);
                }

                // Display photo if there are range pictures
                for (final Layout2 layout : (ArrayList<Layout2>) job.lineItemSet.layouts) {
                    // A single layout with a non-empty ranges list is enough to show the icon; the
                    // loop itself reads layouts directly once lineItemSet is known to be non-null.
                    if (layout.ranges != null && layout.ranges.size() > 0) {
                        photos.setVisibility(View.VISIBLE);
                    }
                }

                jobViewHolder.jobNumberText.setText(String.format(resources.getString(R.string.job_list_item_job_no),
                        job.referenceNumber));
                // The status text and icon are cleared for every row, but they are refilled only
                // for jobs that JobUtils.isOpen rejects, so open jobs in this mode show a blank
                // status.
                textView0.setText("");
                checkedIcon1.setImageDrawable(null);

                if (!JobUtils.isOpen(job)) {
                    // Hidden approved quotes and kicked-back quotes show sourceChannel, with color
                    // and icon from b_2 given the category key and lastEventType; other jobs show
                    // jobSubtype, with jobNote passed in its place.
                    if (job.lastEventType != null && (job.lastEventType.equals("approved-quote-without-provider-visibility") || job.isQuoteKickedBack())) {
                        textView0.setText(job.sourceChannel);
                        textView0.setTextColor(android.support.v4.media.session.b_2.u(job.getCategoryKey(), job.lastEventType));
                        checkedIcon1.setImageDrawable(android.support.v4.media.session.b_2.v(job.getCategoryKey(), job.lastEventType));
                    } else {
                        textView0.setText(job.jobSubtype);
                        textView0.setTextColor(android.support.v4.media.session.b_2.u(job.getCategoryKey(), job.jobNote));
                        checkedIcon1.setImageDrawable(android.support.v4.media.session.b_2.v(job.getCategoryKey(), job.jobNote));

                    }
                }

                // Kicked-back quotes replace the alternating background with color_FDE9E7 and show
                // the divider; this runs after the parity coloring, so it takes precedence.
                if (job.isQuoteKickedBack()) {
                    quoteListView.setBackgroundColor(StringResolver.getInstance().getColor(R.color.color_FDE9E7));
                    jobViewHolder.divider.setVisibility(View.VISIBLE);
                }

                // The timer starts hidden and is shown with a running countdown only for quote
                // requests that are processing and have a scheduledDate; h cancels that countdown
                // for this mode.
                timer.setVisibility(View.GONE);
                if (JobUtils.isQuoteRequest(job)) {
                    if (job.isProcessing && job.scheduledDate != null) {
                        timer.setVisibility(View.VISIBLE);
                        jobViewHolder.helper.startCountdown(job.scheduledDate,
                                jobViewHolder.timerText, "", "", false);
                    }
                }

                // Open jobs show accessNotes in the place field and all other jobs show
                // customerPhone.
                final String contactInfo2 = JobUtils.isOpen(job) ? job.accessNotes : job.customerPhone;
                servicePlaceText.setText(contactInfo2);

                // For free and make-ready quotes the price starts hidden and appears only with
                // time tracking off and one of the listed conditions; a make-ready quote whose
                // formatted price is null therefore stays hidden unless another condition holds.
                if (JobUtils.isFreeQuote(job) || JobUtils.isMakeReadyQuote(job)) {
                    final double amount = job.lineItemGroup.amount;
                    final String price = JobUtils.formatPrice(amount);
                    servicePrice.setVisibility(View.GONE);
                    if (!JobUtils.isTimeTrackingEnabled()) {
                        if (JobUtils.isQuoteRequest(job) ||
                                JobUtils.isDallaNix(job) || JobUtils.isQuoteAccepted(job) ||
                                (JobUtils.isMakeReadyQuote(job) && price != null)) {
                            servicePrice.setVisibility(View.VISIBLE);
                            servicePrice.setText(price);
                            servicePrice.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                        }
                    }
                } else {
                    // With time tracking on, the price stays hidden, and hourly-priced jobs get
                    // the hourly indicator appended to the title that was set above.
                    if (JobUtils.isTimeTrackingEnabled()) {
                        servicePrice.setVisibility(View.GONE);

                        if (JobUtils.isHourlyPriced(job)) {
                            serviceTitleText.setText(TextUtils.concat((String) job.lineItemSet.title, " ",
                                    resources.getString(R.string.hourly_indicator)));
                        }

                    } else {
                        // With time tracking off, the price is always visible at 14sp: flat-rate,
                        // billing-status and price-locked jobs show the formatted amount, hourly
                        // jobs the rate from flagSet, and all others the amount.
                        servicePrice.setVisibility(View.VISIBLE);
                        if (JobUtils.isFlatRate(job) || JobUtils.isBillingStatus(job.jobNote) ||
                                JobUtils.isPriceLocked(job)) {
                            servicePrice.setText(JobUtils.formatPrice(job.lineItemGroup.amount));
                            servicePrice.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                        } else {
                            if (JobUtils.isHourlyPriced(job)) {
                                servicePrice.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                                servicePrice.setText(JobUtils.formatHourlyRate(job.flagSet));
                            } else {
                                servicePrice.setText(JobUtils.formatPrice(job.lineItemGroup.amount));
                                servicePrice.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                            }
                        }

                    }
                }

                // Emergency jobs hide the price whichever branch above showed it, so this check
                // has to stay after the pricing logic.
                if (job.emergency) {
                    servicePrice.setVisibility(View.GONE);
                }

                break;
            case 1:
                final JobViewHolder3 openHolder = (JobViewHolder3) baseHolder;
                final View view = openHolder.itemView;

                // Same early exits as the quoted mode, with nothing on the row touched before
                // them.
                if (this.items == null || this.items.isEmpty()) break;
                job = (Job) this.items.get(position);
                if (job == null || job.lineItemSet == null) break;

                // request the travel distance once per job when location access is available
                if (!job.distanceRequested) {
                    // The flag is set before the permission and location checks, so each Job
                    // object gets at most one distance attempt, even when permission is missing or
                    // location is off at that moment.
                    job.distanceRequested = true;
                    // Both the permission check with request code 501 and enabled location
                    // services must pass before any coordinates are read.
                    if (((PullRefreshListener) mPresenter).owner.getLocationHelper().requestPermissionIfNeeded(
                            501, Manifest.permission.ACCESS_FINE_LOCATION)
                            && ((PullRefreshListener) mPresenter).owner.getLocationHelper().isLocationEnabled()) {

                        LatLng startPoint = null;
                        LatLng endPoint = null;
                        // The current position is held as strings in AppContext and parsed with
                        // Double.parseDouble, which throws NumberFormatException for a non-numeric
                        // value.
                        if (AppContext.currentLatitude != null && AppContext.currentLongitude != null &&
                                !AppContext.currentLatitude.isEmpty() && !AppContext.currentLongitude.isEmpty()) {
                            startPoint = new LatLng(Double.parseDouble(AppContext.currentLatitude), Double.parseDouble(AppContext.currentLongitude));
                        }

                        // The destination comes from the job's billing latitude and longitude
                        // strings, with the same null and empty checks as the start point.
                        if (job.billing.latitude != null && job.billing.longitude != null &&
                                !job.billing.latitude.isEmpty() && !job.billing.longitude.isEmpty()) {
                            endPoint = new LatLng(Double.parseDouble(job.billing.latitude), Double.parseDouble(job.billing.longitude));
                        }
                        // The request runs only when both points were built; the task receives the
                        // directions task fragment and 4, and it executes with the distance-matrix
                        // URL and the row position as its arguments.
                        if (startPoint != null && endPoint != null) {
                            final AsyncTask task = new ApiRequestTask2(
                                    ((PullRefreshListener) mPresenter).owner.getDirectionsTaskFragment(), 4);
                            task.execute(JobUtils.buildDistanceMatrixUrl(startPoint, endPoint), position);

                        }
                    }
                }
                // Same even/odd background alternation as the other modes.
                if (position % 2 == 0) {
                    view.setBackgroundColor(evenRowColor);
                } else {
                    view.setBackgroundColor(oddRowColor);
                }
                final CustomTextView serviceTitle = openHolder.serviceTitleText;
                final CustomTextView placeText = openHolder.servicePlaceText;
                final CustomTextView priceText = openHolder.servicePriceText;
                final ImageView notesIcon = openHolder.serviceNotesIcon;
                final CustomTextView timeText = openHolder.serviceTimeText;
                final CustomTextView timeTextHeading = openHolder.serviceTimeHeadingText;
                final View freetext = openHolder.freeQuoteText;
                final View proFlatPriceBanner = openHolder.proFlatPriceBanner;
                final View emergencyJobLayout = openHolder.emergencyJobLayout;
                final View openJobsJunkPeopleRequiredView = openHolder.openJobsJunkPeopleRequiredView;
                final View hourlyFeeLayout = openHolder.hourlyFeeLayout;

                serviceTitle.setText("");

                // The notes icon is reset to GONE on every bind and shows the photos drawable only
                // when hasPhotos is set.
                notesIcon.setVisibility(View.GONE);
                // Stays empty unless a distance is known, in which case it holds the bracketed
                // distance suffix for the place text.
                String detailTime = "";

                serviceTitle.setText((String) job.lineItemSet.title);

                openHolder.jobNoText.setText(TextUtils.concat(String.format(resources.getString(R.string.job_list_item_job_no), job.referenceNumber)));

                if (job.hasPhotos) {
                    notesIcon.setVisibility(View.VISIBLE);
                    notesIcon.setImageResource(R.drawable.ic_job_list_photos);
                }

                // the distance is kept in meters and shown in miles
                if (job.distanceMeters != 0L) {
                    // Meters are converted to miles by dividing by 1609.344, so a distanceMeters
                    // of 8046 becomes about 5.0 before formatDistance, and the result is wrapped
                    // with the estimated-distance label and the miles string.
                    detailTime = "(" + StringResolver.getInstance().getString(R.string.est_distance_label) + ": "
                            + JobUtils.formatDistance(job.distanceMeters / 1609.344)
                            + StringResolver.getInstance().getString(R.string.job_detail_miles) + ")";
                }

                /* Open jobs set of values we need to display
                    Task title
                    Task address
                    Time when the task should start
                    Distance that the pro has to travel in order to perform the task
                */
                final String contactInfo = job.accessNotes;
                // clean any pre-existing stale data from the banner to not display mistakenly; set invisible by default
                proFlatPriceBanner.setVisibility(View.GONE);
                // The banner is reset to GONE first so a recycled row loses it, then shown for
                // closed jobs.
                if (job.isClosed) {
                    proFlatPriceBanner.setVisibility(View.VISIBLE);
                }

                // A distance of 0 shows accessNotes alone; any other distance appends the
                // bracketed suffix after a space.
                if (job.distanceMeters != 0L) {
                    placeText.setText(contactInfo + " " + detailTime);
                } else {
                    placeText.setText(contactInfo);
                }

                // Reset before the emergency check so a recycled row does not keep an earlier
                // job's emergency layout.
                emergencyJobLayout.setVisibility(View.GONE);

                if (job.isEmergency()) {
                    emergencyJobLayout.setVisibility(View.VISIBLE);
                }

                // The heading defaults to the availability text built from itemCount; the
                // high-priority and on-demand branches overwrite it, while the last branch hides
                // timeText and keeps that default.
                timeTextHeading.setText(String.format(StringResolver.getInstance().getString(R.string.job_list_item_tenant_availability), StatusChecker.join(job.itemCount, "", new StringBuilder())));
                // High-priority jobs show serviceCall.first; only the on-demand branch below
                // checks serviceCall and its type for null.
                if (JobUtils.isHighPriority(job)) {
                    timeTextHeading.setText(resources.getString(R.string.job_list_item_open_priority_job_time));
                    timeText.setVisibility(View.VISIBLE);
                    timeText.setText(job.serviceCall.first);
                } else if (job.serviceCall != null && job.serviceCall.type != null &&
                        job.serviceCall.type.equals("ondemand")) {

                    timeTextHeading.setText(resources.getString(R.string.job_list_item_open_job_time));
                    timeText.setVisibility(View.VISIBLE);
                    timeText.setText(resources.getString(R.string.job_detail_same_day));
                } else {
                    timeText.setVisibility(View.GONE);
                }

                // Recurring jobs show the people-required view, and all other jobs hide it, so no
                // reset is needed.
                if (job.isRecurring) {
                    openJobsJunkPeopleRequiredView.setVisibility(View.VISIBLE);
                } else {
                    openJobsJunkPeopleRequiredView.setVisibility(View.GONE);
                }

                // All three price views are reset to GONE so the chain below only has to turn on
                // what applies, and only the first matching branch runs.
                freetext.setVisibility(View.GONE);
                priceText.setVisibility(View.GONE);
                hourlyFeeLayout.setVisibility(View.GONE);
                // Branch order decides precedence: free or make-ready quotes, then closed jobs
                // with the flat-price label in black, then time tracking, then the hourly
                // breakdown, then the plain amount.
                if (JobUtils.isFreeQuote(job) || JobUtils.isMakeReadyQuote(job)) {
                    freetext.setVisibility(View.VISIBLE);
                } else if (job.isClosed) {
                    priceText.setVisibility(View.VISIBLE);
                    priceText.setText(StringResolver.getInstance().getString(R.string.flat_price));
                    priceText.setTextColor(StringResolver.getInstance().getColor(R.color.black));
                } else if (JobUtils.isTimeTrackingEnabled()) {
                    priceText.setVisibility(View.GONE);
                    if (JobUtils.isHourlyPriced(job)) {
                        serviceTitle.setText(TextUtils.concat((String) job.lineItemSet.title, " ",
                                resources.getString(R.string.hourly_indicator)));
                    }
                } else if (JobUtils.isHourlyPriced(job)) {
                    // The hourly fee layout appears only when flagSet is present; otherwise an
                    // hourly job in this branch shows no price view at all.
                    if (job.flagSet != null) {
                        hourlyFeeLayout.setVisibility(View.VISIBLE);
                        openHolder.hourlyBasePriceText.setText(job.flagSet.getMinutesText());
                        openHolder.hourlyAddnPriceText.setText(job.flagSet.getAdditionalHoursText());
                    }

                } else {
                    // Colored with colorPrimary, unlike the black flat-price label used for closed
                    // jobs.
                    priceText.setTextColor(StringResolver.getInstance().getColor(R.color.colorPrimary));
                    final double amount = job.lineItemGroup.amount;
                    final String price = JobUtils.formatPrice(amount);
                    if (JobUtils.isMakeReadyQuote(job)) {
                        freetext.setVisibility(View.VISIBLE);
                        if (price != null) {
                            priceText.setVisibility(View.VISIBLE);
                            priceText.setText(price);
                        }
                    } else {
                        priceText.setVisibility(View.VISIBLE);
                        priceText.setText(price);
                    }
                }
                break;
            default:
                /**
                 * Assign placeholder views to local variables for better readability in the rest of the code.
                 */
                final JobSearchResultViewHolder searchHolder = (JobSearchResultViewHolder) baseHolder;
                final CustomTextView titleText = searchHolder.titleText;
                final View searchView = searchHolder.itemView;

                // Search rows use the same early exits as the other modes.
                if (this.items == null || this.items.isEmpty()) break;
                job = (Job) this.items.get(position);

                if (job == null || job.lineItemSet == null) break;
                // Same even/odd background alternation as the other modes; the jobNote check below
                // may override it.
                if (position % 2 == 0) {
                    searchView.setBackgroundColor(evenRowColor);
                } else {
                    searchView.setBackgroundColor(oddRowColor);
                }
                final CustomTextView placeDriveText = searchHolder.placeText;
                final CustomTextView searchPriceText = searchHolder.priceText;
                final ImageView iconOne = searchHolder.photoIcon;
                final CustomTextView closedText = searchHolder.dallaNixText;
                final CustomTextView statusText = searchHolder.statusText;
                final ImageView correctedIcon = searchHolder.claimedStatusIcon;
                final NewMessageBannerView newMessageBanner = searchHolder.newMessageBanner;
                final View proFlatPriceBanner1 = searchHolder.proFlatPriceBanner;
                final View timerText = searchHolder.timerText;
                final View gap = searchHolder.freeQuoteText;
                final View schedule = searchHolder.scheduleLayout;

                titleText.setText((String) job.lineItemSet.title);

                // The closed text is hidden and the photo icon made INVISIBLE before the checks
                // that can show them, which clears leftovers from a recycled row.
                closedText.setVisibility(View.GONE);
                iconOne.setVisibility(View.INVISIBLE);

                // Display photo if there are any attached
                if (job.attachments != null && job.attachments.size() > 0) {
                    iconOne.setVisibility(View.VISIBLE);
                }

                // Display photo if there are range pictures
                for (final Layout2 layout : (ArrayList<Layout2>) job.lineItemSet.layouts) {
                    if (layout.ranges != null && layout.ranges.size() > 0) {
                        iconOne.setVisibility(View.VISIBLE);
                    }
                }

                // The job number uses the same formatted string as in the quoted mode.
                searchHolder.jobNumberText.setText(String.format(resources.getString(R.string.job_list_item_job_no), job.referenceNumber));
                // The flat-price banner is reset and then shown only for closed jobs.
                proFlatPriceBanner1.setVisibility(View.GONE);
                if (job.isClosed) {
                    proFlatPriceBanner1.setVisibility(View.VISIBLE);
                }

                // Unlike the quoted mode, the status text and icon are refilled here for every
                // job, open or not.
                statusText.setText("");
                newMessageBanner.setJobDetail(job);
                if (job.sequence == 0) {
                    newMessageBanner.setVisibility(View.GONE);
                }
                correctedIcon.setImageDrawable(null);
                // show the last event's label for hidden approved quotes and kicked back quotes, otherwise the subtype
                if (job.lastEventType != null && (job.lastEventType.equals("approved-quote-without-provider-visibility") || job.isQuoteKickedBack())) {
                    statusText.setText(job.sourceChannel);
                    statusText.setTextColor(android.support.v4.media.session.b_2.u(job.getCategoryKey(), job.lastEventType));
                    correctedIcon.setImageDrawable(android.support.v4.media.session.b_2.v(job.getCategoryKey(), job.lastEventType));
                } else {
                    statusText.setText(job.jobSubtype);
                    statusText.setTextColor(android.support.v4.media.session.b_2.u(job.getCategoryKey(), job.jobNote));
                    correctedIcon.setImageDrawable(android.support.v4.media.session.b_2.v(job.getCategoryKey(), job.jobNote));
                }

                // The pink background applies to a jobNote of kick-back-to-pro as well as to
                // kicked-back quotes, a wider test than the quoted mode's.
                if (job.jobNote != null && (job.jobNote.equals("kick-back-to-pro") || job.isQuoteKickedBack())) {
                    searchView.setBackgroundColor(StringResolver.getInstance().getColor(R.color.color_FDE9E7));
                }

                // The countdown rules match the quoted mode: it is shown only for processing quote
                // requests that have a scheduledDate.
                timerText.setVisibility(View.GONE);
                if (JobUtils.isQuoteRequest(job)) {
                    if (job.isProcessing && job.scheduledDate != null) {
                        timerText.setVisibility(View.VISIBLE);
                        searchHolder.helper.startCountdown(job.scheduledDate, searchHolder.timerText,
                                "", "", false);
                    }
                }

                // Archived jobs show the quote-sent label in the closed text view that was hidden
                // above.
                if (job.isArchived) {
                    closedText.setVisibility(View.VISIBLE);
                    closedText.setText(R.string.closed_jobs_quote_sent);
                }

                final String contact = JobUtils.isOpen(job) ? job.accessNotes : job.customerPhone;
                placeDriveText.setText(contact);
                // The time-tracking setting is read once and reused by both pricing branches
                // below.
                final boolean hourlyEnabled = JobUtils.isTimeTrackingEnabled();

                gap.setVisibility(View.GONE);
                searchPriceText.setVisibility(View.GONE);

                // Free and make-ready quotes show the free-quote view; the price then appears only
                // under the listed conditions, and it is hidden again with time tracking on or for
                // a make_ready_quote whose amount is 0.0 or below.
                if (JobUtils.isFreeQuote(job) || JobUtils.isMakeReadyQuote(job)) {
                    gap.setVisibility(View.VISIBLE);
                    final double amount = job.lineItemGroup.amount;
                    final String price = JobUtils.formatPrice(amount);
                    if (JobUtils.isQuoteRequest(job) || JobUtils.isDallaNix(job) ||
                            JobUtils.isQuoteAccepted(job) || (JobUtils.isMakeReadyQuote(job) && price != null)) {
                        searchPriceText.setVisibility(View.VISIBLE);
                        searchPriceText.setText(price);
                        searchPriceText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                        if (hourlyEnabled || (JobUtils.isMakeReadyQuote(job) && JobUtils.getJobType(job).equals("make_ready_quote") &&
                                job.lineItemGroup.amount <= 0.0)) {
                            searchPriceText.setVisibility(View.GONE);
                        }
                    } else {
                        searchPriceText.setVisibility(View.GONE);
                    }

                } else {

                    // Closed jobs show the formatted amount in colorPrimary when synced with a
                    // lineItemGroup, and otherwise the flat-price label in black.
                    if (job.isClosed) {
                        searchPriceText.setVisibility(View.VISIBLE);
                        if (job.isSynced && job.lineItemGroup != null) {
                            searchPriceText.setText(JobUtils.formatPrice(job.lineItemGroup.amount));
                            searchPriceText.setTextColor(StringResolver.getInstance().getColor(R.color.colorPrimary));
                        } else {
                            searchPriceText.setText(StringResolver.getInstance().getString(R.string.flat_price));
                            searchPriceText.setTextColor(StringResolver.getInstance().getColor(R.color.black));
                        }
                    } else if (hourlyEnabled) {
                        if (JobUtils.isHourlyPriced(job)) {
                            titleText.setText(TextUtils.concat((String) job.lineItemSet.title, " ",
                                    resources.getString(R.string.hourly_indicator)));
                        }
                    } else {
                        // With time tracking off, the price is shown in colorPrimary; the hourly
                        // rate uses 13sp here, while every other price in this class uses 14sp.
                        searchPriceText.setVisibility(View.VISIBLE);
                        searchPriceText.setTextColor(StringResolver.getInstance().getColor(R.color.colorPrimary));
                        if (JobUtils.isFlatRate(job) || JobUtils.isBillingStatus(job.jobNote) ||
                                JobUtils.isPriceLocked(job)) {
                            searchPriceText.setText(JobUtils.formatPrice(job.lineItemGroup.amount));
                            searchPriceText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                        } else {
                            if (JobUtils.isHourlyPriced(job)) {
                                searchPriceText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                                searchPriceText.setText(JobUtils.formatHourlyRate(job.flagSet));
                            } else {
                                searchPriceText.setText(JobUtils.formatPrice(job.lineItemGroup.amount));
                                searchPriceText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                            }
                        }
                    }
                }

                // The emergency and completed-or-voided checks run after all pricing branches, so
                // they can hide a price shown above.
                if (job.emergency) {
                    searchPriceText.setVisibility(View.GONE);
                }

                // The job numbers in the successfully_completed status group hide the price;
                // requireNonNull throws NullPointerException if that group is absent from
                // QuoteConfig.DEFAULTS.
                final ArrayList jobNumbers = (ArrayList) QuoteConfig.DEFAULTS.statusGroups.get("successfully_completed");
                if (Objects.requireNonNull(jobNumbers).contains(job.jobNumber)) {
                    searchPriceText.setVisibility(View.GONE);
                } else if (job.jobNote != null && job.jobNote.equals("voided")) {
                    searchPriceText.setVisibility(View.GONE);
                }
                // The schedule layout is reset and then shown only for jobs with an invoice.
                schedule.setVisibility(View.GONE);
                if (job.hasInvoice) {
                    schedule.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    @Override
    public w0_2 g(final ViewGroup parent, final int viewType) {
        switch (this.viewType) {
            case 0:
                resources = parent.getContext().getResources();
                oddRowColor = parent.getContext().getColor(R.color.white);
                evenRowColor = parent.getContext().getColor(R.color.color_F9F9F9);
                final View closedJobsView = ViewInflater.inflate(parent,
                        R.layout.job_list_item_quoted_layout, parent, false);
                return new JobViewHolder(this, closedJobsView);
            case 1:
                WeakReference<Context> mContextRef1;
                // The context is read through a weak reference for the two color lookups;
                // resources here comes from the parent view rather than from its context.
                mContextRef1 = new WeakReference<>(parent.getContext());
                resources = parent.getResources();
                oddRowColor = mContextRef1.get().getColor(R.color.white);
                evenRowColor = mContextRef1.get().getColor(R.color.color_F9F9F9);
                final View openJobsView = ViewInflater.inflate(parent,
                        R.layout.jobs_list_item_open_layout, parent, false);
                return new JobViewHolder3(this, openJobsView);
        }
        // Reached for any mode other than 0 or 1 and builds a search-result row with the same
        // colors as the other modes.
        resources = parent.getContext().getResources();
        oddRowColor = parent.getContext().getColor(R.color.white);
        evenRowColor = parent.getContext().getColor(R.color.color_F9F9F9);
        final View searchView = ViewInflater.inflate(parent,
                R.layout.job_search_item_layout, parent, false);
        return new JobSearchResultViewHolder(this, searchView);
    }

    @Override
    public void h(final w0_2 baseHolder) {
        switch (viewType) {
            case 0:
                final JobViewHolder jobViewHolder = (JobViewHolder) baseHolder;
                if (jobViewHolder.helper != null) {
                    jobViewHolder.helper.cancelCountdown();
                }
                break;
            default:
                break;
        }
    }
}
