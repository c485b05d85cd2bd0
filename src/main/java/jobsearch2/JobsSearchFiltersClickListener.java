package jobsearch2;

import android.view.View;
import android.widget.ListView;

import lists.SimpleListAdapter;
import lists.ItemClickHandler;

import com.pelnelor.lulaprovider.activities.search.JobsSearchFiltersActivity;

import java.util.ArrayList;

import state.SearchFilterState;

/**
 * Type 0 clears filters, 1 applies them, 2 goes back, other values switch between the filter and
 * sort tabs.
 */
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
                    jobsSearchFiltersActivity.selectedFilter = null;
                    jobsSearchFiltersActivity.selectedFilters.clear();
                    jobsSearchFiltersActivity.selectedSortIndex = 0;
                    // The click switches the screen back to the filter tab view before closing.
                    jobsSearchFiltersActivity.filterTab.performClick();
                    // The reset is written to the shared filter state so later searches use no
                    // sort option.
                    SearchFilterState.INSTANCE.sortOption = null;
                    jobsSearchFiltersActivity.setResult(-1);
                    jobsSearchFiltersActivity.finish();
                    return;
                }
            case 1:
                {
                    // Stores the chosen filters and closes the screen
                    SearchFilterState state = SearchFilterState.INSTANCE;
                    JobsSearchFiltersActivity jobsSearchFiltersActivity = this.activity;
                    // selectedSortIndex must be a valid index of sortOptions, or get throws.
                    state.sortOption = (String) jobsSearchFiltersActivity.sortOptions.get(jobsSearchFiltersActivity.selectedSortIndex);
                    // The list is stored by reference, so later changes to selectedFilters also
                    // change the shared state.
                    state.filters = jobsSearchFiltersActivity.selectedFilters;
                    jobsSearchFiltersActivity.setResult(-1);
                    jobsSearchFiltersActivity.finish();
                    return;
                }
            case 2:
                this.activity.handleBack();
                return;
            default:
                {
                    // Any view other than the filter tab is treated as the sort tab.
                    int id = view.getId();
                    JobsSearchFiltersActivity jobsSearchFiltersActivity = this.activity;
                    if (id == jobsSearchFiltersActivity.filterTab.getId()) {
                        jobsSearchFiltersActivity.filterTab.setSelected(true);
                        jobsSearchFiltersActivity.sortTab.setSelected(false);
                        // 0 is View.VISIBLE and 8 is View.GONE.
                        jobsSearchFiltersActivity.filterLayout.setVisibility(0);
                        jobsSearchFiltersActivity.filterDetailLayout.setVisibility(8);
                        // The search text is cleared before refreshing so the filter list is shown
                        // unfiltered.
                        jobsSearchFiltersActivity.searchInput.setText("");
                        jobsSearchFiltersActivity.searchInput.setVisibility(8);
                        jobsSearchFiltersActivity.clearButton.setVisibility(8);
                        jobsSearchFiltersActivity.sortContainer.setVisibility(8);
                        JobsSearchFiltersActivity.refreshFilterList(jobsSearchFiltersActivity);
                    } else {
                        jobsSearchFiltersActivity.filterTab.setSelected(false);
                        jobsSearchFiltersActivity.sortTab.setSelected(true);
                        jobsSearchFiltersActivity.filterLayout.setVisibility(8);
                        jobsSearchFiltersActivity.sortContainer.setVisibility(0);
                        ListView listView = new ListView(jobsSearchFiltersActivity);
                        ArrayList list = jobsSearchFiltersActivity.sortOptions;
                        SimpleListAdapter adapter = new SimpleListAdapter(jobsSearchFiltersActivity, jobsSearchFiltersActivity, list, list, 2);
                        listView.setAdapter(adapter);
                        listView.setDividerHeight(0);
                        // Old views are removed so each tap on the sort tab leaves only one list
                        // in the container.
                        jobsSearchFiltersActivity.sortContainer.removeAllViews();
                        jobsSearchFiltersActivity.sortContainer.addView(listView);
                        listView.setOnItemClickListener(new ItemClickHandler(2, jobsSearchFiltersActivity, adapter));
                    }
                    return;
                }
        }
    }
}
