/*
 * Holds a row view and a button field; the constructor only passes the view to the base holder,
 * leaving the button null.
 */
package app.laborcost;

import android.view.View;

import com.pelnelor.lulaprovider.widgets.AppButton;

import recycler.BaseViewHolder;

public final class ButtonViewHolder extends BaseViewHolder
{
    public AppButton button;

    public ButtonViewHolder(View view)
    {
        super(view);
    }
}
