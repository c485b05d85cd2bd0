/*
 * Runs a search when the keyboard's search action is pressed on the search box.
 */
package jobsearch2;

import android.view.KeyEvent;
import android.widget.TextView;

import com.pelnelor.lulaprovider.activities.search.JobSearchActivity;

public final class JobSearchEditorListener implements TextView.OnEditorActionListener {
    public final JobSearchActivity activity;

    public JobSearchEditorListener(JobSearchActivity jobSearchActivity) {
        this.activity = jobSearchActivity;
    }

    @Override // android.widget.TextView.OnEditorActionListener
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        // 3 is EditorInfo.IME_ACTION_SEARCH
        if (i == 3) {
            JobSearchActivity jobSearchActivity = this.activity;
            // Closes the suggestion dropdown and the keyboard first. Unlike a tab change, no
            // empty-query check guards this search.
            jobSearchActivity.searchText.dismissDropDown();
            jobSearchActivity.hideKeyboard(jobSearchActivity.searchText);
            jobSearchActivity.updateSearchHint();
            JobSearchActivity.searchJobs(jobSearchActivity, false);
            // Returning true consumes the action. Any other action id returns false and is left to
            // default handling.
            return true;
        }
        return false;
    }
}
