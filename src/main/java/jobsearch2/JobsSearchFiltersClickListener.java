/*
 * Handles clicks on the job search filters screen, with the type fixed at construction picking the
 * action. Type 0 resets every choice, 1 applies them, 2 goes back, and any other value switches
 * between the filters and sort panels. Chosen values leave the screen through the shared static
 * QuoteConfig.DEFAULTS object, not through result data. Reset and apply both finish with result -1
 * and no intent.
 */
package jobsearch2;

import android.view.View;
import android.widget.ListView;

import lists.SimpleListAdapter;
import lists.ItemClickHandler;

import com.pelnelor.lulaprovider.activities.search.JobsSearchFiltersActivity;

import java.util.ArrayList;

import app.api.QuoteConfig;

public final class JobsSearchFiltersClickListener implements View.OnClickListener {
    public final int type;
    public final JobsSearchFiltersActivity activity;

    public JobsSearchFiltersClickListener(JobsSearchFiltersActivity jobsSearchFiltersActivity, int i) {
        this.type = i;
        this.activity = jobsSearchFiltersActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                {
                    // Clears all filters and closes the screen
                    JobsSearchFiltersActivity jobsSearchFiltersActivity = this.activity;
                    jobsSearchFiltersActivity.setSelectedFilter(null);
                    jobsSearchFiltersActivity.appliedFiltersMap.clear();
                    jobsSearchFiltersActivity.setSelectedSortIndex(0);
                    // performClick fires whatever click listener the filters button has, after the
                    // selection and sort index have been emptied.
                    jobsSearchFiltersActivity.filtersButton.performClick();
                    QuoteConfig.DEFAULTS.sortOrder = null;
                    jobsSearchFiltersActivity.setResult(-1);
                    jobsSearchFiltersActivity.finish();
                    return;
                }
            case 1:
                {
                    // Stores the chosen filters and closes the screen
                    QuoteConfig state = QuoteConfig.DEFAULTS;
                    JobsSearchFiltersActivity jobsSearchFiltersActivity = this.activity;
                    // The selected index picks the sort label, so index 2 stores the third entry
                    // of sortOptions. An index past the end of the list throws.
                    state.sortOrder = (String) jobsSearchFiltersActivity.sortOptions.get(jobsSearchFiltersActivity.getSelectedSortIndex());
                    // Assigns the activity's map itself, not a copy, so the shared config holds
                    // the same map object.
                    state.sortOptions = jobsSearchFiltersActivity.appliedFiltersMap;
                    jobsSearchFiltersActivity.setResult(-1);
                    jobsSearchFiltersActivity.finish();
                    return;
                }
            case 2:
                this.activity.handleBack();
                return;
            default:
                {
                    int id = view.getId();
                    JobsSearchFiltersActivity jobsSearchFiltersActivity = this.activity;
                    // Any clicked view other than filtersButton is treated as the sort button.
                    if (id == jobsSearchFiltersActivity.filtersButton.getId()) {
                        jobsSearchFiltersActivity.filtersButton.setSelected(true);
                        jobsSearchFiltersActivity.sortButton.setSelected(false);
                        // 0 is View.VISIBLE and 8 is View.GONE. The filters panel is shown, and
                        // the list, search field, schedule and sort panels are hidden. The search
                        // text is emptied before buildFilterList fills the panel.
                        jobsSearchFiltersActivity.filtersLayout.setVisibility(0);
                        jobsSearchFiltersActivity.filterListLayout.setVisibility(8);
                        jobsSearchFiltersActivity.searchEditText.setText("");
                        jobsSearchFiltersActivity.searchEditText.setVisibility(8);
                        jobsSearchFiltersActivity.scheduleLayout.setVisibility(8);
                        jobsSearchFiltersActivity.sortLayout.setVisibility(8);
                        JobsSearchFiltersActivity.buildFilterList(jobsSearchFiltersActivity);
                    } else {
                        jobsSearchFiltersActivity.filtersButton.setSelected(false);
                        jobsSearchFiltersActivity.sortButton.setSelected(true);
                        jobsSearchFiltersActivity.filtersLayout.setVisibility(8);
                        jobsSearchFiltersActivity.sortLayout.setVisibility(0);
                        ListView listView = new ListView(jobsSearchFiltersActivity);
                        // sortOptions must be an ArrayList for this cast, and the same list is
                        // passed twice to the adapter.
                        ArrayList list = (ArrayList) jobsSearchFiltersActivity.sortOptions;
                        SimpleListAdapter adapter = new SimpleListAdapter(jobsSearchFiltersActivity, jobsSearchFiltersActivity, list, list, 2);
                        listView.setAdapter(adapter);
                        listView.setDividerHeight(0);
                        // Old children are removed, so repeated sort taps replace the list instead
                        // of stacking a new one each time.
                        jobsSearchFiltersActivity.sortLayout.removeAllViews();
                        jobsSearchFiltersActivity.sortLayout.addView(listView);
                        // Item clicks go to ItemClickHandler with code 2, given the activity and
                        // this adapter.
                        listView.setOnItemClickListener(new ItemClickHandler(2, jobsSearchFiltersActivity, adapter));
                    }
                    return;
                }
        }
    }
}
