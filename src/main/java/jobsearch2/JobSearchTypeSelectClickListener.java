/*
 * Handles clicks on the search type picker: type 0 goes back, and any other value returns the
 * picked type to the caller and closes.
 */
package jobsearch2;

import android.content.Intent;
import android.view.View;

import com.pelnelor.lulaprovider.activities.search.JobSearchTypeSelectActivity;

public final class JobSearchTypeSelectClickListener implements View.OnClickListener {
    public final int type;
    public final JobSearchTypeSelectActivity activity;

    public JobSearchTypeSelectClickListener(JobSearchTypeSelectActivity jobSearchTypeSelectActivity, int i) {
        this.type = i;
        this.activity = jobSearchTypeSelectActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                this.activity.handleBack();
                return;
            default:
                {
                    // Returns the chosen search type to the caller
                    Intent intent = new Intent();
                    JobSearchTypeSelectActivity jobSearchTypeSelectActivity = this.activity;
                    // Uses the same intent_job_search_type key that the search screen sends,
                    // carrying selectedType.
                    intent.putExtra("intent_job_search_type", jobSearchTypeSelectActivity.selectedType);
                    // -1 is Activity.RESULT_OK, and finish follows, so the result is set before
                    // the screen closes.
                    jobSearchTypeSelectActivity.setResult(-1, intent);
                    jobSearchTypeSelectActivity.finish();
                    return;
                }
        }
    }
}
