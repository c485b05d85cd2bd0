/*
 * Filter for the keyword suggestion adapter that does no matching. Any non-null query returns the
 * adapter's whole current list. Publishing then refreshes or invalidates the dropdown depending on
 * whether any results came back.
 */
package jobsearch;

import android.widget.Filter;

import java.util.ArrayList;

public final class KeywordFilter extends Filter {
    public final KeywordSuggestionAdapter adapter;

    public KeywordFilter(KeywordSuggestionAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final Filter.FilterResults performFiltering(CharSequence charSequence) {
        Filter.FilterResults filterResults = new Filter.FilterResults();
        // A null query leaves count at 0 and values null, which leads to invalidation when results
        // are published.
        if (charSequence != null) {
            ArrayList arrayList = adapter.items;
            filterResults.values = arrayList;
            filterResults.count = arrayList.size();
        }

        return filterResults;
    }

    @Override
    public final void publishResults(CharSequence charSequence, Filter.FilterResults filterResults) {
        // For example, three items leads to notifyDataSetChanged, and zero items or null results
        // leads to notifyDataSetInvalidated.
        if (filterResults != null && filterResults.count > 0) {
            adapter.notifyDataSetChanged();
        } else {
            adapter.notifyDataSetInvalidated();
        }

    }
}
