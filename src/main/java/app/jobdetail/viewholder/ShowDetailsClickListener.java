/*
 * Expands a schedule row on a debounced click. It rebinds the owner's schedule for the same job
 * and presenter, with true as the third argument. It then shows the availability date layout and
 * hides the view-more text.
 */
package app.jobdetail.viewholder;

import android.view.View;

import app.availability.model.Job;
import app.jobdetail.handlers.JobDetailActions;
import app.pusher.DebouncedClickListener;

public final class ShowDetailsClickListener extends DebouncedClickListener {
    public final ScheduleViewHolder owner;
    public final Job job;
    public final JobDetailActions presenter;

    public ShowDetailsClickListener(
            final ScheduleViewHolder owner,
            final Job job,
            final JobDetailActions presenter
    ) {
        this.owner = owner;
        this.job = job;
        this.presenter = presenter;
    }

    @Override
    public final void onDebouncedClick(View view) {
        // The visibility changes come after the rebind, so they have the final say over those two
        // views.
        this.owner.bindSchedule(job, presenter, true);
        this.owner.getAvailabilityDateLayout().setVisibility(View.VISIBLE);
        this.owner.getViewMoreText().setVisibility(View.GONE);
    }
}
