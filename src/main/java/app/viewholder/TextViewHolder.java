/*
 * Row holder exposing a single text view, which stays null until it is assigned outside the
 * constructor.
 */
package app.viewholder;

import android.view.View;

import com.pelnelor.lulaprovider.widgets.CustomTextView;

import recycler.BaseViewHolder;

public final class TextViewHolder extends BaseViewHolder {
    public CustomTextView textView;
    public TextViewHolder(View itemView) {
        super(itemView);
    }
}
