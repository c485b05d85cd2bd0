/*
 * Dropdown adapter for keyword suggestions on the job search screen. It keeps its own item list
 * instead of using ArrayAdapter's, so count, item lookup and row views all read that list. Its
 * filter returns the list unfiltered. Each row inflates the filter key layout and shows the item's
 * label, treating every item as a Reference2.
 */
package jobsearch;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.pelnelor.lulaprovider.R;
import com.pelnelor.lulaprovider.activities.search.JobSearchActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import app.availability.model.Reference2;

public final class KeywordSuggestionAdapter extends ArrayAdapter implements Filterable {
    /**
     * Weak reference, so the adapter does not keep the activity alive; getView dereferences it
     * only when it needs to inflate a row.
     */
    public final WeakReference<Context> activityRef;
    /**
     * Every entry must be a Reference2, because getView casts to it.
     */
    public final ArrayList items;

    public KeywordSuggestionAdapter(JobSearchActivity activity) {
        super(activity, R.layout.layout_filter_key_item);
        this.activityRef = new WeakReference<>(activity);
        this.items = new ArrayList();
    }

    @Override
    public final int getCount() {
        return this.items.size();
    }

    @Override
    public final Filter getFilter() {
        return new KeywordFilter(this);
    }

    @Override
    public final Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused as it is; only a fresh row is inflated, and it is not attached
        // to the parent.
        if (convertView == null) {
           LayoutInflater inflater =
                    (LayoutInflater) activityRef.get().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView =
                    inflater.inflate(R.layout.layout_filter_key_item, parent, false);
        }

        TextView textControl = (TextView) convertView.findViewById(R.id.id_item_text);
        ArrayList arr = this.items;
        // With an empty list, the row keeps whatever text it already had.
        if (!arr.isEmpty()) {
            Object item = this.items.get(position);
            CharSequence reference = ((Reference2) item).label;
            textControl.setText(reference);
        }
        return convertView;
    }
}
