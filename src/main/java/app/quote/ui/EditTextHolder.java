package app.quote.ui;

import android.view.View;

import com.pelnelor.lulaprovider.widgets.CustomEditText;

import sa.w0_2;

/**
 * ViewHolder for a row with a single editable text field.
 */
public final class EditTextHolder extends w0_2 {

    public CustomEditText editText;

    public EditTextHolder(View view) {
        super(view);
    }
}
