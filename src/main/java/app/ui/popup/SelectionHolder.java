/*
 * Row holder whose titleView MixedItemAdapter assigns right after construction, so it is null
 * before that.
 */
package app.ui.popup;

import android.view.View;

import com.pelnelor.lulaprovider.widgets.CustomTextView;

import sa.w0_2;

public final class SelectionHolder extends w0_2 {
    public CustomTextView titleView;

    public SelectionHolder(View itemView) {
        super(itemView);
    }
}
