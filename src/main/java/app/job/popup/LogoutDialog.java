package app.job.popup;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import app.dialogs.DialogType;

import com.pelnelor.lulaprovider.R;

/**
 * Warns that photos or videos are still uploading before the technician logs out, submits a quote
 * or completes the job. The confirm button runs {@link #callback}, when one is set, and closes the
 * dialog; the cancel button only closes it.
 */
public final class LogoutDialog extends Dialog {
    public final DialogType type;
    /**
     * What confirming does. It is read when the button is pressed, so it may be set after show().
     */
    public ActionCallback callback;

    public LogoutDialog(Context context, DialogType type) {
        super(context);
        this.type = type;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = getLayoutInflater().inflate(R.layout.dialog_pending_uploads, null);
        setContentView(view);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(0));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        TextView titleText = view.findViewById(R.id.id_title_text);
        TextView descText = view.findViewById(R.id.id_desc_text);
        TextView confirmButton = view.findViewById(R.id.id_popup_done);
        TextView cancelButton = view.findViewById(R.id.id_popup_cancel);
        titleText.setText(R.string.pending_uploads_title);
        switch (type) {
            case LOGOUT:
                descText.setText(R.string.pending_uploads_logout_message);
                break;
            case QUOTE:
                descText.setText(R.string.pending_uploads_quote_message);
                break;
            default:
                descText.setText(R.string.pending_uploads_complete_job_message);
                break;
        }
        confirmButton.setOnClickListener(new ConfirmClickListener(this, 0));
        cancelButton.setOnClickListener(new CancelClickListener(this));
    }

    /**
     * Closes the dialog without running the callback.
     */
    static final class CancelClickListener implements View.OnClickListener {
        final LogoutDialog owner;

        CancelClickListener(LogoutDialog owner) {
            this.owner = owner;
        }

        @Override
        public void onClick(View view) {
            this.owner.dismiss();
        }
    }
}
