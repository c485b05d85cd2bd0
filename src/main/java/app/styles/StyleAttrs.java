package app.styles;

import com.pelnelor.lulaprovider.R;

/**
 * The custom XML attributes of the app's own widgets, in the order in which the widgets read them
 * by index.
 */
public final class StyleAttrs {

    private StyleAttrs() {
    }

    /**
     * AppButton: 0 background colour, 1 corner radius, 2 stroke colour.
     */
    public static final int[] APP_BUTTON_STYLEABLE = R.styleable.AppButton;

    /**
     * CustomRatingBar: 0 half stars allowed, 1 half star drawable, 2 empty star drawable, 3 full
     * star drawable, 4 indicator only.
     */
    public static final int[] RATING_BAR_STYLEABLE = R.styleable.CustomRatingBar;
}
