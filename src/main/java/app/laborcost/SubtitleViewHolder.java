/*
 * Holds a row view and two text fields; the constructor only passes the view to the base holder,
 * leaving both null.
 */
package app.laborcost;

import android.view.View;

import com.pelnelor.lulaprovider.widgets.CustomTextView;

import recycler.BaseViewHolder;

public final class SubtitleViewHolder extends BaseViewHolder
{
    public CustomTextView primaryText, secondaryText;

    public SubtitleViewHolder(View view)
    {
        super(view);
    }
}
