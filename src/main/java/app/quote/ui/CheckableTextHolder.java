package app.quote.ui;

import android.view.View;
import android.widget.CheckBox;

import com.pelnelor.lulaprovider.widgets.CustomTextView;

import sa.w0_2;

/**
 * ViewHolder for a row with a checkbox and its label.
 */
public final class CheckableTextHolder extends w0_2 {

    public CheckBox checkBox;
    public CustomTextView label;
    public CheckableTextHolder(View view) {
        super(view);
    }
}
