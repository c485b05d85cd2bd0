package selection;

import androidx.compose.foundation.text.selection.SelectionAdjustment;

/**
 * The selection adjustments used by the gesture handlers.
 */
public final class Adjustments {
    /** A tap selects exactly what it touched; nothing is widened to words or paragraphs. */
    public static final SelectionAdjustment DEFAULT = SelectionAdjustment.Companion.getNone();

    private Adjustments() {
    }
}
