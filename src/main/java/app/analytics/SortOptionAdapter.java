/*
 * Adapts a list of sort option strings to popup rows, showing a tick only on the row at
 * selectedIndex. Recycled row views are reused through a cached SortItemViewHolder. The count and
 * labels come from the second list argument, not the one given to the ArrayAdapter superclass;
 * SortSheetFragment passes the same list for both.
 */
package app.analytics;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.pelnelor.lulaprovider.R;
import com.pelnelor.lulaprovider.widgets.CustomTextView;

import java.util.ArrayList;

public final class SortOptionAdapter extends ArrayAdapter<String> {
    public final ArrayList<String> options;
    public final int selectedIndex;
    public final SortSheetFragment sheet;

    @Override
    public final int getCount() {
        return this.options.size();
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        SortItemViewHolder holder;
        BaseActivity activity = this.sheet.host;
        // A new row is inflated only when there is no recycled view and the sheet still has a
        // host; otherwise the holder stored in the recycled view's tag is reused.
        if (activity != null && convertView == null) {
            holder = new SortItemViewHolder();
            convertView = LayoutInflater.from(activity).inflate(R.layout.tab_requests_sort_item_layout, parent, false);
            holder.label = (CustomTextView) convertView.findViewById(R.id.id_sort_item_text);
            holder.tickImage = (ImageView) convertView.findViewById(R.id.id_tick_image);
            convertView.setTag(holder);
        } else {
            holder = (SortItemViewHolder) convertView.getTag();
        }
        holder.label.setText((CharSequence) this.options.get(position));
        // Example: with selectedIndex 2, row 2 shows the tick (VISIBLE) and every other row sets
        // it to GONE, which also resets recycled rows that showed it.
        if (position == this.selectedIndex) {
            holder.tickImage.setVisibility(0);
        } else {
            holder.tickImage.setVisibility(8);
        }
        return convertView;
    }

    public SortOptionAdapter(SortSheetFragment sheet, Context context, ArrayList options, ArrayList options2, int selectedIndex) {
        super(context, R.layout.tab_requests_sort_item_layout, options);
        this.sheet = sheet;
        this.options = options2;
        this.selectedIndex = selectedIndex;
    }
}
