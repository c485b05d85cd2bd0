/*
 * Holds a row view and one text field; the constructor only passes the view to the base holder,
 * leaving the field null.
 */
package app.laborcost;

import android.view.View;

import com.pelnelor.lulaprovider.widgets.CustomTextView;

import recycler.BaseViewHolder;

public final class SingleTextViewHolder extends BaseViewHolder
{
    public CustomTextView primaryText;

    public SingleTextViewHolder(View view)
    {
        super(view);
    }
}
