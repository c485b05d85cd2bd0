/*
 * RecyclerView row holder for a checkbox and its text label; the constructor sets neither, so both
 * stay null until assigned.
 */
package app.quote.ui;

import android.view.View;
import android.widget.CheckBox;

import com.pelnelor.lulaprovider.widgets.CustomTextView;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

public final class CheckableTextHolder extends ViewHolder {

    public CheckBox checkBox;
    public CustomTextView label;
    public CheckableTextHolder(View view) {
        super(view);
    }
}
