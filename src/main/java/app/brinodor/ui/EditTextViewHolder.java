/*
 * Wraps a RecyclerView row holding an icon and an input field; both fields start null because the
 * constructor only passes the view up.
 */
package app.brinodor.ui;

import android.view.View;
import android.widget.ImageView;

import com.pelnelor.lulaprovider.widgets.CustomEditText;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

public final class EditTextViewHolder extends ViewHolder {
    public ImageView iconView;
    public CustomEditText inputField;
    public EditTextViewHolder(final View itemView) {
        super(itemView);
    }
}
