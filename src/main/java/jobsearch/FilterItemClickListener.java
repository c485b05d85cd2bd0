/*
 * Click handler for one filter row. It records the clicked position as the adapter's selected
 * position and tells the filters activity which FilterItem was picked. It then refreshes both the
 * filter and content lists and reloads the content.
 */
package jobsearch;

import android.view.View;

import com.pelnelor.lulaprovider.activities.search.JobsSearchFiltersActivity;

import app.availability.model.FilterItem;

import app.ui.popup.MixedItemAdapter;

import jobsearch2.JobsSearchFiltersHolder;

public final class FilterItemClickListener implements View.OnClickListener {
    public final MixedItemAdapter holder;
    public final int position;

    public FilterItemClickListener(MixedItemAdapter holder,
                                   int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {

        JobsSearchFiltersHolder presenter =
                (JobsSearchFiltersHolder) holder.presenter;
        // Without a presenter the click is ignored entirely, so even the selected position stays
        // unchanged.
        if (presenter != null) {
            // Chained assignment: it stores the position on the adapter and keeps the same value
            // for the item lookup below.
            int currentSelected = holder.selectedPosition = position;
            JobsSearchFiltersActivity activity = presenter.activity;
            activity.setSelectedFilter(
                    (FilterItem) activity.filtersAdapter.items.get(currentSelected));
            activity.filtersAdapter.notifyDataSetChanged();
            activity.contentAdapter.notifyDataSetChanged();
            activity.refreshContent();
        }
    }
}
