/*
 * Caches a sort row's label and tick views, stored as the row view's tag.
 */
package app.analytics;

import android.widget.ImageView;

import com.pelnelor.lulaprovider.widgets.CustomTextView;

public final class SortItemViewHolder {
    public CustomTextView label;
    public ImageView tickImage;

    public SortItemViewHolder() {
    }
}
