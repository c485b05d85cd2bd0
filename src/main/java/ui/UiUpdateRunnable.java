package ui;

import app.model.JobRequest;

import com.pelnelor.lulaprovider.activities.jobdetail.JobDetailsActivity;

import java.util.ArrayList;

/**
 * Redraws, on the UI thread, the photo rows of a list once media for them came in. Kind 4: host is
 * the job details screen, and every row whose JobRequest type is rowType (25 the provider's before
 * photos, 26 the provider's photos) is redrawn; items are the media that came in.
 */
public final class UiUpdateRunnable implements Runnable {
    public final int rowType;
    public final int kind;
    public final Object host;
    public final Object items;

    public UiUpdateRunnable(int rowType, int kind, Object host, Object items) {
        this.rowType = rowType;
        this.kind = kind;
        this.host = host;
        this.items = items;
    }

    @Override
    public final void run() {
        JobDetailsActivity activity = (JobDetailsActivity) this.host;
        ArrayList rows = activity.adapter.items;
        for (int i = 0; i < rows.size(); i++) {
            Object row = rows.get(i);
            if (row instanceof JobRequest && ((JobRequest) row).type == this.rowType) {
                activity.adapter.notifyItemChanged(i);
            }
        }
    }
}
