/*
 * Applies a tapped suggestion as the search filter and runs a search with it. Only type 0 does
 * anything.
 */
package jobsearch2;

import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;

import com.pelnelor.lulaprovider.activities.search.JobSearchActivity;

import app.availability.model.Reference2;

public final class JobSearchItemClickListener implements AdapterView.OnItemClickListener {
    public final int type;
    public final KeyEvent.Callback target;

    public JobSearchItemClickListener(KeyEvent.Callback callback, int i) {
        this.type = i;
        this.target = callback;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView adapterView, View view, int i, long j) {
        switch (this.type) {
            case 0:
                {
                    // The stored target must be a JobSearchActivity, or this cast throws
                    // ClassCastException.
                    JobSearchActivity jobSearchActivity = (JobSearchActivity) this.target;
                    String name = ((Reference2) jobSearchActivity.suggestionAdapter.items.get(i)).label;
                    // The same item at the tapped position becomes searchFilter and supplies its
                    // label as the box text, so the filter and the text agree.
                    jobSearchActivity.searchFilter = (Reference2) jobSearchActivity.suggestionAdapter.items.get(i);
                    jobSearchActivity.searchText.setText(name);
                    // Puts the cursor after the label, for example at 5 for a five-letter label.
                    jobSearchActivity.searchText.setSelection(name.length());
                    jobSearchActivity.updateSearchHint();
                    JobSearchActivity.searchJobs(jobSearchActivity, false);
                    return;
                }
        }
    }
}
