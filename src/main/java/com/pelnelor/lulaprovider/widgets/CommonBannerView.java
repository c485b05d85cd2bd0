package com.pelnelor.lulaprovider.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A one-line notice: an icon on the left and the notice text beside it, on the banner's own
 * background. The layout can give the text (android:text) and the icon (android:src); screens
 * change all three at run time, e.g. to switch between the info and the alert style.
 */
public class CommonBannerView extends LinearLayout {
    private static final int[] BANNER_ATTRS = {android.R.attr.text, android.R.attr.src};

    public final ImageView leftIcon;
    public final TextView infoText;

    public CommonBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = Math.round(12 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);

        leftIcon = new ImageView(context);
        LayoutParams iconParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        iconParams.setMarginEnd(padding);
        addView(leftIcon, iconParams);

        infoText = new TextView(context);
        addView(infoText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        TypedArray values = context.obtainStyledAttributes(attrs, BANNER_ATTRS);
        try {
            infoText.setText(values.getText(0));
            Drawable icon = values.getDrawable(1);
            setBannerLefIcon(icon);
        } finally {
            values.recycle();
        }
    }

    /** Replaces the notice text. */
    public void setInfoText(CharSequence text) {
        infoText.setText(text);
    }

    /** Replaces the banner's background, such as its border and fill. */
    public void setBannerBackground(Drawable background) {
        setBackground(background);
    }

    /** Replaces the left icon; without one the icon takes no room. */
    public void setBannerLefIcon(Drawable icon) {
        leftIcon.setImageDrawable(icon);
        leftIcon.setVisibility(icon == null ? GONE : VISIBLE);
    }
}
