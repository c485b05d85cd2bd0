/*
 * Binds a list of claimed jobs into RecyclerView rows, each an inflated
 * jobs_list_item_claimed_layout wrapped in a JobViewHolder2. onCreateViewHolder caches colors,
 * format strings and labels into the adapter's fields, and onBindViewHolder reads those fields, so
 * every bind depends on at least one create having run first. Each bind resets the views it
 * controls to a default, mostly hidden or empty, because recycled holders keep whatever the
 * previous job left. It then switches views on from the job's flags, the JobUtils status checks
 * and the global AppContext settings and active job. The row background is written several times
 * in one bind, and the last write wins.
 */
package app.jobs;

import android.content.res.Resources;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import app.availability.model.Job;
import app.availability.model.JobInvoice;
import app.availability.model.ScheduleAvailability;
import app.availability.model.Settings;
import app.dispatch.ViewInflater;
import app.ui.RefreshListener;

import com.pelnelor.lulaprovider.R;
import com.pelnelor.lulaprovider.core.AppContext;
import com.pelnelor.lulaprovider.widgets.CustomTextView;
import com.pelnelor.lulaprovider.widgets.NewMessageBannerView;

import app.resources.StringResolver;
import app.dispatch4.JobCategoryFromLIS;
import formatting.DeadlineFormatter;
import recycler.BaseAdapter2;
import recycler.BaseViewHolder;
import app.util6.JobUtils;
import app.util7.DateFormatter;

import java.util.ArrayList;
import java.util.Date;

public final class ClaimedJobsAdapter extends BaseAdapter2 {
    /**
     * Jobs in display order; the position passed to onBindViewHolder and getItemId indexes
     * straight into this list.
     */
    public ArrayList<Job> items;
    public RefreshListener owner;
    /**
     * These colors are set by onCreateViewHolder from the parent's context and hold zero until the
     * first holder is created; every bind reads them.
     */
    public int oddRowColor;
    public int evenRowColor;
    public int enroutedColor;
    public int primaryTextColor;
    public int orangeTextColor;
    public int darkTextColor;
    public int spanFlags;
    /**
     * Pattern that String.format fills with the job's referenceNumber, loaded from
     * job_list_item_job_no.
     */
    public String jobNoFormat;
    public String priorityTimeLabel;
    public String assignedToMeLabel;
    public String hourlyLabel;

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final long getItemId(int i) {
        // The job's updatedAt serves as the stable row id; the same value is compared against
        // AppContext.activeJob further down to find the en-route row.
        return ((Job) this.items.get(i)).updatedAt;
    }

    @Override
    public final void onBindViewHolder(BaseViewHolder viewHolder, int i) {

        JobViewHolder2 holder = (JobViewHolder2) viewHolder;

        NewMessageBannerView newMessageBannerView = holder.newMessageBanner;
        View view = holder.itemView;
        // An empty list, a null job or a null lineItemSet returns before any view is touched, so
        // the row keeps whatever its last bind set.
        if (this.items == null || this.items.isEmpty()) {
            return;
        }
        final Job job = (Job) this.items.get(i);
        if (job == null || job.lineItemSet == null) {
            return;
        }

        // Striping: even positions (0, 2, ...) get evenRowColor and odd ones get oddRowColor; the
        // kick-back and en-route checks below can overwrite this.
        if (i % 2 == 0) {
            view.setBackgroundColor(this.evenRowColor);
        } else {
            view.setBackgroundColor(this.oddRowColor);
        }
        View freeQuoteText = holder.freeQuoteText;
        CustomTextView serviceProviderText = holder.serviceProviderText;
        View serviceProviderLayout = holder.serviceProviderLayout;
        View emergencyJobLayout = holder.emergencyJobLayout;
        View deadLineLayout = holder.deadLineLayout;
        CustomTextView deadLineText = holder.deadLineText;
        View proFlatPriceBanner = holder.proFlatPriceBanner;
        View hourlyFeeLayout = holder.hourlyFeeLayout;
        ImageView clockIcon = holder.clockIcon;
        ImageView claimedStatusIcon = holder.claimedStatusIcon;
        ImageView serviceNotesIcon = holder.serviceNotesIcon;
        CustomTextView serviceTitleText = holder.serviceTitleText;
        ProgressBar progressBar = holder.progressBar;
        View remainingTimeLayout = holder.remainingTimeLayout;
        View divider = holder.divider;
        CustomTextView serviceStatusText = holder.serviceStatusText;
        CustomTextView servicePriceText = holder.servicePriceText;
        CustomTextView serviceRemTimeText = holder.serviceRemTimeText;

        // The banner is given the job first, and a sequence of 0 then hides it; this adapter
        // itself never makes the banner visible again.
        newMessageBannerView.setJobDetail(job);

        if (job.sequence == 0) {
            newMessageBannerView.setVisibility(8);
        }
        // Title, status and notes icon are cleared before being set, so a recycled row never shows
        // the previous job's values.
        serviceTitleText.setText("");
        serviceStatusText.setText("");
        serviceNotesIcon.setVisibility(8);
        serviceTitleText.setText((String) job.lineItemSet.title);
        if (job.isArchived) {
            serviceNotesIcon.setVisibility(0);
            serviceNotesIcon.setImageResource(R.drawable.ic_job_list_photos);
        }
        holder.jobNumberText.setText(String.format(this.jobNoFormat, job.referenceNumber));

        // Reset to hidden on every bind, so only closed jobs show the flat-price banner.
        proFlatPriceBanner.setVisibility(8);
        if (job.isClosed) {
            proFlatPriceBanner.setVisibility(0);
        }

        serviceStatusText.setTextColor(android.support.v4.media.session.b_2.u(job.getCategoryKey(), job.jobNote));
        divider.setVisibility(8);
        // A kick-back-to-pro note tints the row pink and shows the divider, replacing the striping
        // color; kicked-back quotes get the same tint again below.
        if (job.jobNote.equals("kick-back-to-pro")) {
            serviceStatusText.setTextColor(android.support.v4.media.session.b_2.u(job.getCategoryKey(), job.jobNote));
            view.setBackgroundColor(StringResolver.getInstance().getColor(R.color.color_FDE9E7));
            divider.setBackgroundColor(StringResolver.getInstance().getColor(R.color.black_5per));
            divider.setVisibility(0);
        }
        serviceStatusText.setVisibility(0);
        claimedStatusIcon.setVisibility(0);

        // Kicked-back quotes show sourceChannel as their status and take their icon from
        // lastEventType; every other job shows jobSubtype and takes its icon from jobNote.
        if (job.isQuoteKickedBack()) {
            serviceStatusText.setText(job.sourceChannel);
            serviceStatusText.setTextColor(android.support.v4.media.session.b_2.u(job.getCategoryKey(), job.jobNote));
            claimedStatusIcon.setImageDrawable(android.support.v4.media.session.b_2.v(job.getCategoryKey(), job.lastEventType));
            view.setBackgroundColor(StringResolver.getInstance().getColor(R.color.color_FDE9E7));
            divider.setBackgroundColor(StringResolver.getInstance().getColor(R.color.black_5per));
            divider.setVisibility(0);
        } else {
            serviceStatusText.setText(job.jobSubtype);
            claimedStatusIcon.setImageDrawable(android.support.v4.media.session.b_2.v(job.getCategoryKey(), job.jobNote));
        }
        holder.servicePlaceText.setText(job.customerPhone);
        deadLineText.setText("");
        deadLineLayout.setVisibility(8);

        // The deadline row appears only for make-ready jobs with a non-empty clientName, and
        // clientName is the value read as the deadline date.
        if (!TextUtils.isEmpty(job.clientName) && job.isMakeReady()) {
            deadLineLayout.setVisibility(0);
            String deadline;
            StringBuilder sb = new StringBuilder();
            sb.append((Object) TextUtils.concat(StringResolver.getInstance().getString(R.string.deadLine_text)));
            sb.append(" ");
            String str = job.clientName;
            String timeZone = job.timezone;

            // The date is parsed with the pattern hh:mm a, MM/dd/yyyy in the job's timezone; a
            // missing timezone or an unparseable value leaves just the deadline label followed by
            // a space.
            if (!TextUtils.isEmpty(str) && !TextUtils.isEmpty(timeZone)) {
                Date date = DateFormatter.parseDate(str, "hh:mm a, MM/dd/yyyy", timeZone);
                deadline = date != null ? DeadlineFormatter.formatDeadline(date, timeZone, true) : "";
            } else {
                deadline = "";
            }
            sb.append(deadline);
            deadLineText.setText(sb.toString());
        }
        // The remaining-time area is reset, then exactly one of four cases applies, checked in
        // order: invoiced jobs, scheduled quote jobs, jobs with both start and end times, and
        // everything else.
        serviceRemTimeText.setText("");
        serviceRemTimeText.setVisibility(0);
        remainingTimeLayout.setVisibility(8);
        // hasInvoice takes priority over every other timing case and shows the not-scheduled-yet
        // text in orange.
        if (job.hasInvoice) {
            remainingTimeLayout.setVisibility(0);
            clockIcon.setColorFilter(StringResolver.getInstance().getColor(R.color.color_FF8E00));
            serviceRemTimeText.setText(StringResolver.getInstance().getString(R.string.not_scheduled_yet));
            serviceRemTimeText.setTextColor(StringResolver.getInstance().getColor(R.color.color_FF8E00));
        } else if (JobUtils.isQuoteJob(job) && JobUtils.isScheduled(job)) {
            // A null scheduleSlots list leaves remainingTimeLayout hidden from the reset above; an
            // empty list builds an empty string and is hidden again below.
            if (job.scheduleSlots != null) {
                // One line per scheduled date
                StringBuilder sb2 = new StringBuilder();
                for (int i2 = 0; i2 < job.scheduleSlots.size(); i2++) {
                    sb2.append(DateFormatter.reformatDate(((ScheduleAvailability) job.scheduleSlots.get(i2)).availabilityDate, job.timezone, "MMM d, yyyy"));
                    // The separator goes only between dates, so three slots produce two newlines
                    // and no trailing one.
                    if (i2 < job.scheduleSlots.size() - 1) {
                        sb2.append("\n");
                    }
                }
                clockIcon.setColorFilter(StringResolver.getInstance().getColor(R.color.black));
                remainingTimeLayout.setVisibility(0);
                serviceRemTimeText.setText(sb2.toString());
                serviceRemTimeText.setTextColor(darkTextColor);
                if (TextUtils.isEmpty(sb2)) {
                    remainingTimeLayout.setVisibility(8);
                }
            }
        } else if (!TextUtils.isEmpty(job.startTime) && !TextUtils.isEmpty(job.endTime)) {
            // Both values are computed from the same parsed scheduledDate and the job's timezone,
            // and they feed the thresholds below.
            int hours = com.bumptech.glide.e_2.r(AppContext.instance, DateFormatter.parseLocalDateTime(job.scheduledDate, job.timezone), job.timezone);
            int minutes = com.bumptech.glide.e_2.s(AppContext.instance, DateFormatter.parseLocalDateTime(job.scheduledDate, job.timezone), job.timezone);

            remainingTimeLayout.setVisibility(0);
            clockIcon.setColorFilter(StringResolver.getInstance().getColor(R.color.black));
            // More than 4 hours shows the start-end span in dark text. At 4 or fewer a countdown
            // is shown instead: hours 2 and minutes 30 give "2:30 hrs" in primary color, hours 0
            // uses orange, and negative hours use red. Minutes are not padded, so 2 and 5 give
            // "2:5 hrs".
            if (hours > 4) {
                serviceRemTimeText.setText(DateFormatter.formatTimeSpan(job.startTime, job.endTime, job.timezone));
                serviceRemTimeText.setTextColor(darkTextColor);
            } else {
                String remaining = hours + ":" + minutes;
                if (hours > 0) {
                    serviceRemTimeText.setTextColor(this.primaryTextColor);
                } else if (hours == 0) {
                    serviceRemTimeText.setTextColor(orangeTextColor);
                } else {
                    serviceRemTimeText.setTextColor(StringResolver.getInstance().getColor(R.color.color_FF4949));
                }
                serviceRemTimeText.setText(TextUtils.concat(remaining, " hrs"));
            }
        } else {
            // Only this branch hides serviceRemTimeText itself. Each bind makes it visible again
            // before the branches above.
            serviceRemTimeText.setVisibility(8);
        }
        emergencyJobLayout.setVisibility(8);
        // High-priority jobs get the priority label and serviceCall.time appended on two extra
        // lines after whatever the timing cases wrote, both in darkTextColor.
        if (JobUtils.isHighPriority(job)) {
            SpannableString spannableString = new SpannableString(this.priorityTimeLabel);
            SpannableString spannableString2 = new SpannableString(job.serviceCall.time);
            spannableString.setSpan(new ForegroundColorSpan(this.darkTextColor), 0, spannableString.length(), this.spanFlags);
            spannableString2.setSpan(new ForegroundColorSpan(this.darkTextColor), 0, spannableString2.length(), this.spanFlags);

            serviceRemTimeText.append(TextUtils.concat("\n", spannableString, "\n", spannableString2));
        }
        // The emergency layout was reset to hidden just above, so only emergency jobs show it.
        if (job.isEmergency()) {
            emergencyJobLayout.setVisibility(0);
        }
        holder.serviceItemsText.setText(job.customerId);
        serviceProviderLayout.setVisibility(8);
        Settings settings = AppContext.settings;
        if (settings != null) {
            int mode = settings.layoutMode;
            // Mode 3 shows the provider row only when settings are locked. Modes 2, 4 and 5 always
            // show it. A job without quoteDetails shows an empty provider name.
            if ((mode == 3 && settings.locked) || mode == 2 || mode == 5 || mode == 4) {
                serviceProviderLayout.setVisibility(0);
                Settings quoteDetails = job.quoteDetails;
                // When the job's quoteDetails id equals the current settings id, the row shows the
                // assigned-to-me label; otherwise it shows the street field of quoteDetails.
                if (quoteDetails != null && quoteDetails.id == AppContext.settings.id) {
                    serviceProviderText.setText(this.assignedToMeLabel);
                } else {
                    serviceProviderText.setText(quoteDetails != null ? quoteDetails.street : "");
                }
            }
        }
        // The price views start hidden, and the chain below is tried in order: quote jobs or quote
        // requests, closed jobs, globally hidden prices, hourly pricing, then jobs with an invoice
        // group.
        freeQuoteText.setVisibility(8);
        servicePriceText.setVisibility(8);
        hourlyFeeLayout.setVisibility(8);
        if (JobUtils.isQuoteJob(job) || JobUtils.isQuoteRequest(job)) {
            freeQuoteText.setVisibility(0);
            // price stays null when the job has no lineItemGroup, which keeps a quote request's
            // price text hidden.
            String price = job.lineItemGroup != null ? JobUtils.formatPrice(job.lineItemGroup.providerEarning) : null;
            // With prices hidden globally, quote rows show only the free-quote text.
            if (JobUtils.isPriceHidden()) {
                servicePriceText.setVisibility(8);
                hourlyFeeLayout.setVisibility(8);
            } else if (JobUtils.isScheduled(job) || JobUtils.isQuoteAccepted(job) || JobUtils.isQuoteRejected(job) || (JobUtils.isQuoteRequest(job) && price != null)) {
                servicePriceText.setVisibility(0);
                servicePriceText.setText(price);
            }
        } else if (job.isClosed) {
            servicePriceText.setVisibility(0);
            // Synced closed jobs with an invoice group show the provider earning in primary color.
            // Unsynced jobs, and synced ones without a group, show the flat-price label in black.
            if (job.isSynced) {
                JobInvoice jobInvoice = job.lineItemGroup;
                if (jobInvoice != null) {
                    servicePriceText.setText(JobUtils.formatPrice(jobInvoice.providerEarning));
                    servicePriceText.setTextColor(StringResolver.getInstance().getColor(R.color.colorPrimary));
                } else {
                    servicePriceText.setText(StringResolver.getInstance().getString(R.string.flat_price));
                    servicePriceText.setTextColor(StringResolver.getInstance().getColor(R.color.black));
                }
            } else {
                servicePriceText.setText(StringResolver.getInstance().getString(R.string.flat_price));
                servicePriceText.setTextColor(StringResolver.getInstance().getColor(R.color.black));
            }
        } else if (JobUtils.isPriceHidden()) {
            // With prices hidden, hourly jobs get the hourly label appended to the title instead
            // of the fee row.
            if (JobUtils.isHourlyPriced(job)) {
                serviceTitleText.setText(TextUtils.concat((String) job.lineItemSet.title, " ", this.hourlyLabel));
            }
        } else if (JobUtils.isHourlyPriced(job)) {
            // The hourly fee row appears only when flagSet is present, and it shows that object's
            // base and additional-hours texts.
            JobCategoryFromLIS jobCategoryFromLIS = job.flagSet;
            if (jobCategoryFromLIS != null) {
                hourlyFeeLayout.setVisibility(0);
                holder.hourlyBasePriceText.setText(jobCategoryFromLIS.getMinutesText());
                holder.hourlyAddnPriceText.setText(jobCategoryFromLIS.getAdditionalHoursText());
            }
        } else if (job.lineItemGroup != null) {
            servicePriceText.setVisibility(0);
            servicePriceText.setText(JobUtils.formatPrice(job.lineItemGroup.providerEarning));
            servicePriceText.setTextColor(StringResolver.getInstance().getColor(R.color.colorPrimary));
        }
        // Progress is only shown for open jobs that are unassigned or assigned to the current user
        if (JobUtils.isCompleted(job) || JobUtils.isCancelled(job) || JobUtils.isScheduled(job) || job.isSynced || (job.quoteDetails != null && (AppContext.settings == null || job.quoteDetails.id != AppContext.settings.id))) {
            progressBar.setVisibility(8);
            // Returning here also skips the en-route tint, so only rows that show progress can get
            // enroutedColor.
            return;
        }
        // The row whose updatedAt matches AppContext.activeJob, while that job's note is enrouted,
        // overrides every earlier background color.
        if (AppContext.activeJob != null && AppContext.activeJob.jobNote.equals("enrouted") && job.updatedAt == AppContext.activeJob.updatedAt) {
            view.setBackgroundColor(this.enroutedColor);
        }
        progressBar.setVisibility(0);
        progressBar.setMax(100);
        // Without billable time the bar is full. Otherwise it shows the share of laborHours left
        // after quoteAmount: laborHours 8 and quoteAmount 2 give (8 - 2) / 8 * 100 = 75.
        if (!JobUtils.hasBillableTime(job)) {
            progressBar.setProgress(100);
        } else {
            progressBar.setProgress((int) (((job.laborHours - job.quoteAmount) / job.laborHours) * 100.0d));
        }
    }

    @Override
    public final BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Runs for every new holder and rewrites the adapter-wide colors and labels each time;
        // binds use whichever values were written last.
        Resources resources = viewGroup.getContext().getResources();
        this.oddRowColor = viewGroup.getContext().getColor(R.color.white);
        this.evenRowColor = viewGroup.getContext().getColor(R.color.color_F9F9F9);
        this.primaryTextColor = viewGroup.getContext().getColor(R.color.colorPrimary);
        this.orangeTextColor = viewGroup.getContext().getColor(R.color.color_FF9939);
        this.enroutedColor = viewGroup.getContext().getColor(R.color.color_EEFFF9);
        this.darkTextColor = viewGroup.getContext().getColor(R.color.color_333333);
        this.spanFlags = 33;
        this.jobNoFormat = resources.getString(R.string.job_list_item_job_no);
        resources.getString(R.string.job_detail_apt_suite_unit_no);
        this.priorityTimeLabel = resources.getString(R.string.job_list_item_open_priority_job_time);
        this.assignedToMeLabel = resources.getString(R.string.job_detail_assigned_to_me);
        this.hourlyLabel = resources.getString(R.string.hourly_indicator);
        // The row is inflated without being attached to the parent, and the holder receives this
        // adapter.
        View view = ViewInflater.inflate(viewGroup, R.layout.jobs_list_item_claimed_layout, viewGroup, false);
        return new JobViewHolder2(this, view);
    }
}
