/*
 * Mutable holder of references to a text view and an image view.
 */
package jobsearch2;

import android.widget.ImageView;

import com.pelnelor.lulaprovider.widgets.CustomTextView;

public final class JobSearchViewHolder {
    public CustomTextView textView;
    public ImageView imageView;
}
