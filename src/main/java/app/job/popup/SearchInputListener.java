package app.job.popup;

import com.pelnelor.lulaprovider.activities.brinodor.JobSummaryActivity;

/**
 * The handler that the job summary screen sets on its text popup (SearchInputHolder.listener)
 * when the time edit row (message kind 7) opens it; kind 1 is the job summary's. The popup calls
 * nothing on it yet, so it carries only the screen and the kind.
 */
public final class SearchInputListener {
    public final JobSummaryActivity activity;
    public final int kind;

    public SearchInputListener(JobSummaryActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }
}
