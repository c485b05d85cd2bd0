/*
 * A Runnable that does one of two UI updates on the job details screen, chosen by mode. Mode 0
 * treats value as an adapter position and refreshes the nested photo list of the quote review
 * holder at that row. Any other mode treats value as a notification count and updates the badge
 * views. Views are read from the activity when the task runs, not when it is built.
 */
package app.jobdetail.handlers;

import android.view.View;

import app.dispatch.ViewInflater;
import app.quote.ui.QuoteReviewHolder;

import com.pelnelor.lulaprovider.R;
import com.pelnelor.lulaprovider.activities.jobdetail.JobDetailsActivity;

public final class BadgeUpdateTask implements Runnable {
    public final int mode;
    public final JobDetailsActivity activity;
    public final int value;

    public BadgeUpdateTask(JobDetailsActivity jobDetailsActivity, int value, int mode) {
        this.mode = mode;
        this.activity = jobDetailsActivity;
        this.value = value;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        int value = this.value;
        JobDetailsActivity jobDetailsActivity = this.activity;
        switch (mode) {
            case 0:
                // Negative positions are ignored, and rows whose holder is not laid out
                // (findViewHolderForAdapterPosition gives null) or is not a QuoteReviewHolder are
                // skipped.
                if (value >= 0) {
                    androidx.recyclerview.widget.RecyclerView.ViewHolder viewHolder = jobDetailsActivity.detailsRecyclerView.findViewHolderForAdapterPosition(value);
                    if (viewHolder != null && (viewHolder instanceof QuoteReviewHolder)) {
                        QuoteReviewHolder quoteReviewViewHolder = (QuoteReviewHolder) viewHolder;
                        if (quoteReviewViewHolder.photoAdapter != null) {
                            // Clearing the recycled view pool before notifyDataSetChanged makes
                            // the nested photo list build fresh holders instead of reusing old
                            // ones.
                            quoteReviewViewHolder.photosList.getRecycledViewPool().clear();
                            quoteReviewViewHolder.photoAdapter.notifyDataSetChanged();
                            return;
                        }
                        return;
                    }
                    return;
                }
                int ignored = JobDetailsActivity.DEFAULT_CODE;
                return;
            default:
                // Both badge views are hidden first, so a count of zero or below leaves them
                // hidden.
                jobDetailsActivity.notificationCountLayout.setVisibility(View.GONE);
                jobDetailsActivity.notificationCountText.setVisibility(View.GONE);
                if (value > 0) {
                    jobDetailsActivity.notificationCountLayout.setVisibility(View.VISIBLE);
                    jobDetailsActivity.notificationCountText.setVisibility(View.VISIBLE);
                    // Counts above 99 show a fixed string resource instead of the number: 7 shows
                    // "7", while 150 shows the limit text.
                    if (value > 99) {
                        ViewInflater.setTextResource(R.string.notification_count_limit, jobDetailsActivity.notificationCountText);
                        return;
                    } else {
                        jobDetailsActivity.notificationCountText.setText(String.valueOf(value));
                        return;
                    }
                }
                jobDetailsActivity.notificationCountLayout.setVisibility(View.GONE);
                return;
        }
    }
}
