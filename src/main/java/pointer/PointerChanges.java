package pointer;

import androidx.compose.ui.input.pointer.PointerEventKt;
import androidx.compose.ui.input.pointer.PointerInputChange;

/**
 * Movement of one pointer between two events, as a packed offset.
 */
public final class PointerChanges {
    private PointerChanges() {
    }

    /**
     * How far the pointer moved. Unless ignoreConsumed is set, a change already consumed by
     * another handler counts as no movement.
     */
    public static long positionChange(PointerInputChange change, boolean ignoreConsumed) {
        return ignoreConsumed ? PointerEventKt.positionChangeIgnoreConsumed(change) : PointerEventKt.positionChange(change);
    }
}
