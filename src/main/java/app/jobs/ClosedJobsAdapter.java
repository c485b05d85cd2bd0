/*
 * Binds closed jobs into rows of jobs_list_item_closed_layout held by ClosedJobViewHolder.
 * onCreateViewHolder stores the Resources and row colors on the adapter, and onBindViewHolder
 * reads them, so a bind needs a create to have run first. Each bind resets views to hidden or
 * empty, then fills in the title, job number, a status-dependent date, status text and icon, and
 * an optional rating. Price visibility passes through several checks, and the last one to hide the
 * price wins. The host field carries the click path used by ClosedJobViewHolder.
 */
package app.jobs;

import android.content.res.Resources;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.availability.model.Job;
import app.availability.model.Settings;
import app.dispatch.ViewInflater;
import app.ui.FeedUpdateHandler;

import com.pelnelor.lulaprovider.R;
import com.pelnelor.lulaprovider.core.AppContext;
import com.pelnelor.lulaprovider.widgets.CustomRatingBar;
import com.pelnelor.lulaprovider.widgets.CustomTextView;
import com.pelnelor.lulaprovider.widgets.NewMessageBannerView;

import recycler.BaseAdapter2;
import recycler.BaseViewHolder;
import app.status.StatusChecker;
import app.util6.JobUtils;
import app.util7.DateFormatter;

import java.util.ArrayList;

public final class ClosedJobsAdapter extends BaseAdapter2 {
    public ArrayList<Job> items;
    public Resources resources;
    /**
     * ClosedJobViewHolder.onClick goes through this to find the fragment whose job is opened;
     * while it is null, taps do nothing.
     */
    public FeedUpdateHandler host;
    public int oddRowColor;
    public int spanColor;
    public int evenRowColor;

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final long getItemId(int i) {
        // updatedAt is the stable row id and is also the job id sent to the detail screen.
        return ((Job) this.items.get(i)).updatedAt;
    }

    @Override
    public final void onBindViewHolder(BaseViewHolder viewHolder, int i) {

        ClosedJobViewHolder holder = (ClosedJobViewHolder) viewHolder;

        NewMessageBannerView newMessageBannerView = holder.newMessageBanner;
        View view = holder.rootView;
        // An empty list or a null job returns before any view is touched, leaving the row as its
        // last bind left it.
        if (this.items == null || this.items.isEmpty()) {
            return;
        }
        Job job = (Job) this.items.get(i);
        if (job == null) {
            return;
        }
        // str holds the job's status note, which drives the date, color, icon and rating choices
        // below; it may be null.
        String str = job.jobNote;

        // Even positions get evenRowColor and odd positions get oddRowColor.
        if (i % 2 == 0) {
            view.setBackgroundColor(this.evenRowColor);
        } else {
            view.setBackgroundColor(this.oddRowColor);
        }
        View freeQuoteText = holder.freeQuoteText;

        View notRatedText = holder.notRatedText;
        View customerRateLayout = holder.customerRateLayout;
        CustomTextView completionText = holder.completionText;
        CustomTextView remainingTimeText = holder.remainingTimeText;
        CustomRatingBar ratingBar = holder.ratingBar;
        CustomTextView dallaNixText = holder.dallaNixText;

        ImageView notesIcon = holder.notesIcon;
        CustomTextView serviceTitleText = holder.serviceTitleText;
        CustomTextView priceText = holder.priceText;

        newMessageBannerView.setJobDetail(job);


        // The banner is hidden for sequence 0, and this adapter never makes it visible again
        // itself.
        if (job.sequence == 0) {
            newMessageBannerView.setVisibility(8);
        }
        serviceTitleText.setText("");
        notesIcon.setVisibility(8);
        dallaNixText.setVisibility(8);
        serviceTitleText.setText((String) job.lineItemSet.title);
        if (job.isArchived) {
            notesIcon.setVisibility(0);
            notesIcon.setImageResource(R.drawable.ic_job_list_photos);
        }
        holder.jobNoText.setText(String.format(this.resources.getString(R.string.job_list_item_job_no), job.referenceNumber));
        // Pick the date that matches the job's closing status
        String timeText;
        // Precedence groups this as (billing and not completed) or quote-accepted. Inside that
        // group, to-be-billed uses closedAt, an accepted quote uses approvedAt, and other billing
        // states use completedAt.
        if (JobUtils.isBilling(job) && !JobUtils.isCompletedStatus(str) || JobUtils.isQuoteAccepted(job)) {

            if (str == null ? false : str.equals("to-be-billed")) {
                timeText = DateFormatter.formatUtcDateTime(job.closedAt, job.timezone);
            } else if (JobUtils.isQuoteAccepted(job)) {
                timeText = DateFormatter.formatUtcDateTime(job.approvedAt, job.timezone);
            } else {
                timeText = DateFormatter.formatUtcDateTime(job.completedAt, job.timezone);
            }

        } else {
            // Outside that group the first match wins: expired uses expiredAt, completed statuses
            // use completedAt, the four cancellation notes use closedAt, rejected quotes use
            // rejectedAt, and anything else falls back to completedAt.
            if (JobUtils.isExpired(job)) {
                timeText = DateFormatter.formatUtcDateTime(job.expiredAt, job.timezone);
            } else if (JobUtils.isCompletedStatus(str)) {
                timeText = DateFormatter.formatUtcDateTime(job.completedAt, job.timezone);
            } else if ("cancelled-by-consumer".equals(str)) {
                timeText = DateFormatter.formatUtcDateTime(job.closedAt, job.timezone);
            } else if ("cancelled-by-admin".equals(str)) {
                timeText = DateFormatter.formatUtcDateTime(job.closedAt, job.timezone);
            } else if ("cancelled-by-provider".equals(str)) {
                timeText = DateFormatter.formatUtcDateTime(job.closedAt, job.timezone);
            } else if ("canceled-by-outsourcer".equals(str)) {
                timeText = DateFormatter.formatUtcDateTime(job.closedAt, job.timezone);
            } else if (JobUtils.isQuoteRejected(job)) {
                timeText = DateFormatter.formatUtcDateTime(job.rejectedAt, job.timezone);
            } else {
                timeText = DateFormatter.formatUtcDateTime(job.completedAt, job.timezone);
            }
        }

        remainingTimeText.setText(timeText);
        completionText.setText(job.jobSubtype);

        completionText.setTextColor(android.support.v4.media.session.b_2.u(job.getCategoryKey(), str));
        // Archived jobs also show the quote-sent text.
        if (job.isArchived) {
            dallaNixText.setVisibility(0);
            dallaNixText.setText(R.string.closed_jobs_quote_sent);
        }
        holder.claimedStatusIcon.setImageDrawable(android.support.v4.media.session.b_2.v(job.getCategoryKey(), str));
        holder.placeText.setText(job.customerPhone);
        // High-priority jobs get two extra lines after the date, the priority label and
        // serviceCall.time, both colored spanColor.
        if (JobUtils.isHighPriority(job)) {
            SpannableString spannableString = new SpannableString(this.resources.getString(R.string.job_list_item_open_priority_job_time));
            SpannableString spannableString2 = new SpannableString(job.serviceCall.time);
            spannableString.setSpan(new ForegroundColorSpan(this.spanColor), 0, spannableString.length(), 33);
            spannableString2.setSpan(new ForegroundColorSpan(this.spanColor), 0, spannableString2.length(), 33);
            remainingTimeText.append(TextUtils.concat("\n", spannableString, "\n", spannableString2));
        }
        customerRateLayout.setVisibility(8);
        ratingBar.setVisibility(8);
        notRatedText.setVisibility(8);
        // isClosedStatus is true only for to-be-billed, completed, make-ready-completed, paid and
        // unbillable; a null note keeps it false.
        boolean isClosedStatus = false;
        if (str != null) {
            isClosedStatus = true;
            if (!str.equals("to-be-billed") && !str.equals("completed") && !str.equals("make-ready-completed") && !str.equals("paid")) {
                if (!str.equals("unbillable")) {
                    isClosedStatus = false;
                }
            }
        }
        // The voided check tests str for null before comparing it, so a null jobNote is not
        // treated as voided.
        if (isClosedStatus
                || (str != null && str.equals("payment-failed"))
                || (str != null && str.equals("payment-retry"))
                || (str != null && str.equals("voided"))) {
            customerRateLayout.setVisibility(0);
            // Stars show only when isDraft is true and job.review is non-null; isDraft true with a
            // rating of 4, for example, shows 4 stars. Every other combination shows the not-rated
            // text.
            if (!job.isDraft || job.review == null) {
                notRatedText.setVisibility(0);
            } else {
                ratingBar.setVisibility(0);
                ratingBar.setRating(job.review.rating);
            }
        }
        freeQuoteText.setVisibility(8);
        if (JobUtils.isQuoteJob(job) || JobUtils.isQuoteRequest(job)) {
            freeQuoteText.setVisibility(0);
            // The price is formatted up front but shown only when prices are not hidden and the
            // quote is scheduled, accepted, rejected, or a request with a non-null price.
            String price = JobUtils.formatPrice(job.lineItemGroup.providerEarning);
            if (!JobUtils.isPriceHidden()) {
                // && binds tighter than ||, so the price != null check applies only to the
                // quote-request case.
                if (JobUtils.isScheduled(job) || JobUtils.isQuoteAccepted(job) || JobUtils.isQuoteRejected(job) || JobUtils.isQuoteRequest(job) && price != null) {
                    priceText.setVisibility(0);
                    priceText.setText(price);
                } else {
                    priceText.setVisibility(8);
                }
            } else {
                priceText.setVisibility(8);
                priceText.setVisibility(8);
            }
        } else if (JobUtils.isPriceHidden()) {
            priceText.setVisibility(8);
            if (JobUtils.isHourlyPriced(job)) {
                serviceTitleText.setText(TextUtils.concat((String) job.lineItemSet.title, " ", this.resources.getString(R.string.hourly_indicator)));
            }
        } else {
            // Any other job shows its provider earning when prices are not hidden.
            priceText.setVisibility(0);
            priceText.setText(JobUtils.formatPrice(job.lineItemGroup.providerEarning));
        }
        // From here on the checks can only hide the price. Confirmed jobs hide it, and so does
        // null settings, a layoutMode of 0, or a mode that StatusChecker.matches rejects against
        // 4.
        if (job.isConfirmed) {
            priceText.setVisibility(8);
        }
        Settings settings = AppContext.settings;
        int mode;
        boolean matchesMode;
        if (settings != null && (mode = settings.layoutMode) != 0) {
            matchesMode = StatusChecker.matches(mode, 4);
        } else {
            matchesMode = false;
        }
        if (!matchesMode) {
            priceText.setVisibility(8);
        }
    }

    @Override
    public final BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Resources are cached for the string lookups in each bind; the colors are read from the
        // parent's context and rewritten on every create.
        this.resources = viewGroup.getContext().getResources();
        this.oddRowColor = viewGroup.getContext().getColor(R.color.white);
        viewGroup.getContext().getColor(R.color.color_21B1E6);
        viewGroup.getContext().getColor(R.color.color_848B88);
        viewGroup.getContext().getColor(R.color.black_60per);
        this.spanColor = viewGroup.getContext().getColor(R.color.color_333333);
        this.evenRowColor = viewGroup.getContext().getColor(R.color.color_F9F9F9);
        View view = ViewInflater.inflate(viewGroup, R.layout.jobs_list_item_closed_layout, viewGroup, false);
        return new ClosedJobViewHolder(this, view);
    }
}
