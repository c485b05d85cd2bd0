package app.compose.state;

import androidx.compose.runtime.Composer;

/** Slot-table markers that hand-lowered composable bodies compare remembered values with. */
public final class SlotMarkers {
    /** Composer.Empty: the value of a slot that has not been remembered yet. */
    public static final Object empty = Composer.Companion.getEmpty();

    /** Composer.Empty, as other bodies name it. */
    public static final Object EMPTY = empty;

    private SlotMarkers() {
    }
}
