/*
 * Row holder for a list of filter options; it looks up the label text and the check-mark view
 * once, when the holder is built.
 */
package app.ui.lists;

import android.view.View;
import android.widget.TextView;

import com.pelnelor.lulaprovider.R;

import sa.w0_2;

public final class FilterItemHolder extends w0_2 {
    public final TextView text;
    public final View check;

    public FilterItemHolder(View itemView) {
        super(itemView);
        text = itemView.findViewById(R.id.exo_text);
        check = itemView.findViewById(R.id.exo_check);
    }
}
