package c1;

import com.pelnelor.lulaprovider.activities.quote.AddTaskActivity;

/**
 * Redraws one row of the add-task list on the UI thread, e.g. the add-photo row after new photos
 * were attached to it.
 */
public final class PositionTask implements Runnable {
    public final AddTaskActivity activity;
    public final int position;
    public final int kind;

    public PositionTask(AddTaskActivity activity, int position, int kind) {
        this.activity = activity;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public final void run() {
        this.activity.adapter.notifyItemChanged(this.position);
    }
}
