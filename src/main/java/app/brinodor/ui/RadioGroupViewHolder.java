/*
 * Wraps a RecyclerView row with a description, a radio group and its two radio buttons, which
 * RadioGroupChangeListener reads; every field starts null.
 */
package app.brinodor.ui;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.pelnelor.lulaprovider.widgets.CustomTextView;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

public final class RadioGroupViewHolder extends ViewHolder {
    public CustomTextView descriptionText;
    public RadioButton firstRadio;
    public RadioButton secondRadio;
    public RadioGroup radioGroup;

    public RadioGroupViewHolder(final View itemView) {
        super(itemView);
    }
}
