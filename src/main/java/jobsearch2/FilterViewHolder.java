/*
 * Mutable holder of references to a text view, an image view and one further view.
 */
package jobsearch2;

import android.view.View;
import android.widget.ImageView;

import com.pelnelor.lulaprovider.widgets.CustomTextView;

public final class FilterViewHolder {
    public CustomTextView textView;
    public ImageView imageView;
    public View view;
}
