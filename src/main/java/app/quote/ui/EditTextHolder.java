/*
 * RecyclerView row holder for one CustomEditText field, left null by the constructor until
 * assigned.
 */
package app.quote.ui;

import android.view.View;

import com.pelnelor.lulaprovider.widgets.CustomEditText;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

public final class EditTextHolder extends ViewHolder {

    public CustomEditText editText;

    public EditTextHolder(View view) {
        super(view);
    }
}
