/*
 * Builds a full-screen, focusable popup from the popup_account_frozen layout and fills its title
 * and description from the constructor arguments, leaving either one blank when its argument is
 * null or empty. The cancel text and the close icon share one ActionClickListener built with this
 * popup, so both taps go through the same handler.
 */
package app.ui.popup2;

import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.dispatch4.ActionHandler;
import app.jobs.ActionClickListener;

import com.pelnelor.lulaprovider.R;
import com.pelnelor.lulaprovider.activities.jobdetail.JobDetailsActivity;

public final class AccountFrozenPopup extends PopupWindow
{
    public final View contentView;
    public final boolean dismissable;
    public ActionHandler listener;

    public AccountFrozenPopup(JobDetailsActivity activity, String description, String title, boolean dismissable) {
        super(activity);
        final ActionClickListener listener = new ActionClickListener(18, this);

        this.dismissable = dismissable;
        View inflate = LayoutInflater.from(activity).inflate(R.layout.popup_account_frozen, null);
        this.contentView = inflate;
        TextView textView = inflate.findViewById(R.id.id_cancel_btn);
        TextView descText = inflate.findViewById(R.id.id_desc_text);
        TextView titleText = inflate.findViewById(R.id.id_title_text);
        ImageView imageView = inflate.findViewById(R.id.id_close_icon);
        // -1 is ViewGroup.LayoutParams.MATCH_PARENT, so the popup covers the whole screen in both
        // directions.
        setWidth(-1);
        setHeight(-1);
        setBackgroundDrawable(new BitmapDrawable());
        setFocusable(true);
        setContentView(inflate);
        // Clearing the text first makes a null or empty description show nothing instead of
        // whatever text the layout declares.
        descText.setText("");
        if (!TextUtils.isEmpty(description)) {
            descText.setText(description);
        }
        titleText.setText("");
        if (!TextUtils.isEmpty(title)) {
            titleText.setText(title);
        }

        textView.setOnClickListener(listener);
        imageView.setOnClickListener(listener);
    }
}
