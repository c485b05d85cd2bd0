/*
 * Full-screen popup with two forms, chosen by constructor: a maximum-jobs notice showing a given
 * message, and a pause notice built from a Job. Each form inflates its own layout, sizes the
 * window to match its parent, and sets a BitmapDrawable background and focus. Each wires its
 * cancel and close controls to DismissClickListener, so either control closes the popup.
 */
package app.job.popup;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.availability.model.Job;
import android.text.style.TypefaceSpan;
import app.resources.StringResolver;

import com.pelnelor.lulaprovider.R;
import com.pelnelor.lulaprovider.widgets.CustomTextView;

import androidx.core.content.res.ResourcesCompat;

public final class JobStatusPopup extends PopupWindow {
    /**
     * The inflated layout, which is also set as the window content; which layout it holds depends
     * on the constructor used.
     */
    public final View contentView;

    /**
     * Maximum job request popup
     */
    public JobStatusPopup(final Context context, String maxJobsMessage) {
        super(context);

        contentView = LayoutInflater.from(context).inflate(R.layout.popup_max_jobs, null);

        TextView cancel = (TextView) contentView.findViewById(R.id.id_cancel_btn);
        ImageView closeButton = contentView.findViewById(R.id.id_close_icon);
        TextView maxJobsText = (TextView) contentView.findViewById(R.id.max_jobs_message_text);

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new BitmapDrawable());
        setFocusable(true);

        setContentView(contentView);

        // Clearing first means a null or empty message leaves the text blank instead of showing
        // the layout's default.
        maxJobsText.setText("");
        if (!TextUtils.isEmpty(maxJobsMessage)) {
            maxJobsText.setText(maxJobsMessage);
        }

        cancel.setOnClickListener(new DismissClickListener(this, 0));
        closeButton.setOnClickListener(new DismissClickListener(this, 1));
    }

    /**
     * Kicked out pause reason popup
     */
    public JobStatusPopup(final Context context, Job job) {
        super(context);

        contentView = LayoutInflater.from(context).inflate(R.layout.popup_pause_job, null);

        ImageView closeButton = contentView.findViewById(R.id.id_close_btn);
        TextView cancel = (TextView) contentView.findViewById(R.id.id_cancel_btn);
        TextView pauseNote = (TextView) contentView.findViewById(R.id.pause_note_text);
        TextView returnDate = (TextView) contentView.findViewById(R.id.id_return_date_text);
        LinearLayout returnDateLayout = (LinearLayout) contentView.findViewById(R.id.id_return_date_layout);
        CustomTextView returnInfoTxt = (CustomTextView) contentView.findViewById(R.id.id_kicked_reason_txt);

        // With a null job none of these views are touched, so they keep what the layout defines.
        if (job != null) {
            pauseNote.setText("");
            if (!TextUtils.isEmpty(job.providerName)) {
                pauseNote.setText(job.providerName);
            }
            returnDate.setText("");

            // This replaces the empty text set just above, so whenever a job is given the return
            // date reads paused_not_specified.
            returnDate.setText(R.string.paused_not_specified);
            returnDateLayout.setVisibility(View.VISIBLE);

            returnInfoTxt.setVisibility(View.VISIBLE);

            Typeface boldTypeface = ResourcesCompat.getFont(context, R.font.inter_bold);
            Typeface normalTypeface = ResourcesCompat.getFont(context, R.font.inter_regular);
            String infoTitle = StringResolver.getInstance().getString(R.string.pause_notes_return_tenant_info_title);
            // The title and body are joined with one space. The spans below index into this
            // string, so the title's length marks where the bold typeface and the colour stop.
            String notesData = infoTitle + " " + StringResolver.getInstance().getString(R.string.pause_notes_return_tenant_info);
            SpannableString spannableText = new SpannableString(notesData);
            spannableText.setSpan(new TypefaceSpan(boldTypeface), 0, infoTitle.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            // The regular span starts one past the title to skip the joining space. For a title of
            // length 4 and a body of length 4, the text has length 9: bold and colour cover 0 to
            // 4, regular covers 5 to 9, and index 4, the space, has no typeface span.
            spannableText.setSpan(new TypefaceSpan(normalTypeface), infoTitle.length() + 1, notesData.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            spannableText.setSpan(new ForegroundColorSpan(StringResolver.getInstance().getColor(R.color.color_333333)), 0, infoTitle.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            returnInfoTxt.setText(spannableText);
        }
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new BitmapDrawable());
        setFocusable(true);

        setContentView(contentView);

        cancel.setOnClickListener(new DismissClickListener(this, 1));
        closeButton.setOnClickListener(new DismissClickListener(this, 0));
    }
}
