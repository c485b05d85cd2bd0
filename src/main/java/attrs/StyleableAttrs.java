package attrs;

import com.pelnelor.lulaprovider.R;

/**
 * The custom XML attributes of QImageView, in the order in which it reads them by index.
 */
public final class StyleableAttrs {

    private StyleableAttrs() {
    }

    /**
     * 0 border colour, 1 border width, 2 shape, 3 placeholder, 4 progress style, 5 scale type.
     */
    public static final int[] ATTRIBUTES = R.styleable.QImageView;
}
