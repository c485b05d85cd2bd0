/*
 * Shows a paused job's details line and return-date line in a list row, with each line's
 * visibility tied to whether the note text and the computed date are present. bind reads the note
 * it is given and, through getPausedDateText, the holder's job field. So job and both text view
 * fields must be assigned before bind runs, because the constructor sets none of them.
 */
package app.jobdetail.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.availability.model.Job;
import app.model.JobStatusNote;
import com.pelnelor.lulaprovider.R;
import com.pelnelor.lulaprovider.widgets.CustomTextView;
import app.util7.DateFormatter;
import photos.PhotoListAdapter;
import recycler.BaseViewHolder;
import app.resources.StringResolver;
import app.util6.JobUtils;

public final class PausedJobViewHolder extends BaseViewHolder {
    public CustomTextView pausedLabelText;
    public CustomTextView pausedStatusText;
    public CustomTextView pausedReturnText;
    public CustomTextView pausedDetailsText;
    public CustomTextView pausedNoteText;
    public RecyclerView partsList;
    public PhotoListAdapter adapter;
    public LinearLayout detailsLayout;
    public Job job;

    /**
     * Sets VISIBLE when text has at least one character and GONE (no layout space) when text is
     * null or empty; it never sets the text itself.
     */
    public static void setVisibilityIfNotEmpty(TextView view, String text) {
        if (TextUtils.isEmpty(text)) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Both lines are hidden when pausedDetails is empty, so a recycled holder does not show the
     * previous job's texts.
     */
    public final void bind(JobStatusNote location) {
        TextView detailsText = this.pausedDetailsText;
        TextView pausedReturnDate = this.pausedReturnText;
        if (!TextUtils.isEmpty(location.notes)) {
            // notes is already known to be non-empty here, so this call always makes the details
            // line visible.
            setVisibilityIfNotEmpty(detailsText, location.notes);
            // The return line is hidden when getPausedDateText yields an empty string, even though
            // its text is still set below.
            setVisibilityIfNotEmpty(pausedReturnDate, getPausedDateText());
            detailsText.setText(JobUtils.formatLabel(StringResolver.getInstance()
                    .getString(R.string.job_paused_label_details), location.notes));
            // The return line is the return-date label formatted with rangeText, followed by the
            // paused date range or the today marker.
            pausedReturnDate.setText(TextUtils.concat(JobUtils.formatLabel(StringResolver.getInstance().getString(R.string.job_paused_label_return_date), location.rangeText), getPausedDateText()));
        } else {
            detailsText.setVisibility(View.GONE);
            pausedReturnDate.setVisibility(View.GONE);
        }
    }

    public final String getPausedDateText() {    // HINT: Paused return date
        // job and job.location must be non-null; a missing start or end date, or an empty
        // timezone, falls through to the empty result.
        if (!(job.location.actionStartDate == null || job.location.actionEndDate == null || TextUtils.isEmpty(this.job.timezone))) {
            Job job1 = this.job;
            String pausedDate =
                    DateFormatter.formatFullDayRange(job1.location.actionStartDate, job1.location.actionEndDate, job1.timezone);
            if (!TextUtils.isEmpty(pausedDate)) {
                // When the start date falls on today in the job's timezone, the today string in
                // spaced parentheses replaces the date range.
                if (DateFormatter.isDateToday(this.job.location.actionStartDate, this.job.timezone)) {
                    return " ( " + StringResolver.getInstance().getString(R.string.paused_today) + " ) ";
                } else {
                    return pausedDate;
                }
            }
        }
        return "";
    }

    public PausedJobViewHolder(View itemView) {
        super(itemView);
    }
}
