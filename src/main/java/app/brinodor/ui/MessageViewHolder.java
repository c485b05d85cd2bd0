/*
 * Builds styled message text for a RecyclerView row whose title and subtitle fields stay null
 * until assigned elsewhere. formatMessage fills the {message} placeholder with a parameter and
 * marks the inserted text with a rounded colored background and the Inter Medium font.
 */
package app.brinodor.ui;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;

import com.pelnelor.lulaprovider.R;
import com.pelnelor.lulaprovider.widgets.CustomTextView;

import app.media3.RoundedBackgroundSpan;
import app.media3.CustomTypefaceSpan;

import app.resources.StringResolver;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

public final class MessageViewHolder extends ViewHolder {
    public CustomTextView titleText;
    public CustomTextView subtitleText;

    public final SpannableString formatMessage(String text, String param) {
        String fullText = text;

        // The index is taken before replacing because the parameter starts where the placeholder
        // did. For example, text "Sent {message} now" with param "Hi" gives start 5 and a styled
        // range from 5 to 7. The text must contain the placeholder, since -1 would give setSpan an
        // invalid range. If the placeholder appears twice, both copies are replaced but only the
        // first is styled.
        int startIndex = fullText.indexOf("{message}");

        fullText = fullText.replace("{message}", param);

        SpannableString spannableString = new SpannableString(fullText);

        // Create typeface for the range
        Typeface typeface = androidx.core.content.res.ResourcesCompat.getFont(itemView.getContext(), R.font.inter_medium);

        // Colors and dimensions
        int background = StringResolver.getInstance().getColor(R.color.color_FF8E00_10per);
        int textColor = StringResolver.getInstance().getColor(R.color.color_FF8E00);
        float cornerRadius = StringResolver.getInstance().getDimension(R.dimen.common_top_title_padding_6dp);
        float topLeft = StringResolver.getInstance().getDimension(R.dimen.arrival_date_padding_10);
        float topRight = StringResolver.getInstance().getDimension(R.dimen.arrival_date_padding_10);
        float bottomRight = StringResolver.getInstance().getDimension(R.dimen.arrival_date_padding_10);
        float horizontalPadding = StringResolver.getInstance().getDimension(R.dimen.common_padding_4dp);
        float verticalPadding = StringResolver.getInstance().getDimension(R.dimen.common_padding_4dp);

        spannableString.setSpan(new RoundedBackgroundSpan(background, textColor, cornerRadius, topLeft, topRight, bottomRight, horizontalPadding, verticalPadding),
                startIndex, startIndex + param.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Apply the Inter Medium typeface
        spannableString.setSpan(new CustomTypefaceSpan(typeface), startIndex, startIndex + param.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        return spannableString;
    }

    public MessageViewHolder(final View itemView) {
        super(itemView);
    }
}
