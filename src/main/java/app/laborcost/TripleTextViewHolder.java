/*
 * Holds a row view and three text fields; the constructor only passes the view to the base holder,
 * leaving all three null.
 */
package app.laborcost;

import android.view.View;

import com.pelnelor.lulaprovider.widgets.CustomTextView;

import recycler.BaseViewHolder;

public final class TripleTextViewHolder extends BaseViewHolder
{
    public CustomTextView primaryText, secondaryText, tertiaryText;

    public TripleTextViewHolder(View view)
    {
        super(view);
    }
}
