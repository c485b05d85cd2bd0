package lists;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.pelnelor.lulaprovider.R;
import com.pelnelor.lulaprovider.activities.search.JobSearchTypeSelectActivity;
import com.pelnelor.lulaprovider.activities.search.JobsSearchFiltersActivity;
import com.pelnelor.lulaprovider.widgets.CustomTextView;

import java.util.ArrayList;

import app.analytics.SortItemViewHolder;

/**
 * A list of texts with a tick on the chosen one. Kind 1 lists the job search types, whose choice
 * is the picker's selectedType (position + 1); kind 2 lists the sort options of the search
 * filters, whose choice is the screen's selectedSortIndex.
 */
public final class SimpleListAdapter extends ArrayAdapter<String> {
    public final Object owner;
    public final ArrayList options;
    public final int kind;

    public SimpleListAdapter(Object owner, Context context, ArrayList options, ArrayList options2, int kind) {
        super(context, R.layout.tab_requests_sort_item_layout, options);
        this.owner = owner;
        this.options = options2;
        this.kind = kind;
    }

    @Override
    public int getCount() {
        return this.options.size();
    }

    /**
     * The position of the row that carries the tick.
     */
    public int selectedPosition() {
        if (this.kind == 1) {
            return ((JobSearchTypeSelectActivity) this.owner).selectedType - 1;
        }
        return ((JobsSearchFiltersActivity) this.owner).getSelectedSortIndex();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SortItemViewHolder holder;
        if (convertView == null) {
            holder = new SortItemViewHolder();
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.tab_requests_sort_item_layout, parent, false);
            holder.label = (CustomTextView) convertView.findViewById(R.id.id_sort_item_text);
            holder.tickImage = (ImageView) convertView.findViewById(R.id.id_tick_image);
            convertView.setTag(holder);
        } else {
            holder = (SortItemViewHolder) convertView.getTag();
        }
        holder.label.setText((CharSequence) this.options.get(position));
        holder.tickImage.setVisibility(position == selectedPosition() ? View.VISIBLE : View.GONE);
        return convertView;
    }
}
