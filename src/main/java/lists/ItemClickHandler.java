package lists;

import android.view.View;
import android.widget.AdapterView;

import com.pelnelor.lulaprovider.activities.search.JobSearchTypeSelectActivity;
import com.pelnelor.lulaprovider.activities.search.JobsSearchFiltersActivity;

/**
 * Moves the tick of a SimpleListAdapter to the tapped row. Kind 1 picks a job search type (stored
 * as position + 1); kind 2 picks a sort option of the search filters.
 */
public final class ItemClickHandler implements AdapterView.OnItemClickListener {
    public final int kind;
    public final Object owner;
    public final SimpleListAdapter adapter;

    public ItemClickHandler(int kind, Object owner, SimpleListAdapter adapter) {
        this.kind = kind;
        this.owner = owner;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (this.kind == 1) {
            ((JobSearchTypeSelectActivity) this.owner).selectedType = position + 1;
        } else {
            JobsSearchFiltersActivity activity = (JobsSearchFiltersActivity) this.owner;
            activity.setSelectedSortIndex(position);
            activity.setSortType(activity.sortOptions.get(position));
        }
        this.adapter.notifyDataSetChanged();
    }
}
