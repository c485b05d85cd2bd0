package app.anim.fling;

import androidx.compose.foundation.gestures.ScrollScope;
import kotlin.jvm.functions.Function0;

/**
 * Scrolls along one axis. Deltas travel as packed offsets: the upper 32 bits hold x's float bits
 * and the lower 32 bits hold y's, and only the axis of the list is ever non-zero.
 */
public final class ScrollLogic {
    public final ScrollScope scrollScope;
    public final Function0<Boolean> isFlingAllowed;
    public final boolean horizontal;
    public final boolean reverseDirection;

    public ScrollLogic(ScrollScope scrollScope, Function0<Boolean> isFlingAllowed, boolean horizontal,
            boolean reverseDirection) {
        this.scrollScope = scrollScope;
        this.isFlingAllowed = isFlingAllowed;
        this.horizontal = horizontal;
        this.reverseDirection = reverseDirection;
    }

    public static long pack(float x, float y) {
        return ((long) Float.floatToRawIntBits(x) << 32) | (Float.floatToRawIntBits(y) & 0xffffffffL);
    }

    public static float unpackX(long offset) {
        return Float.intBitsToFloat((int) (offset >> 32));
    }

    public static float unpackY(long offset) {
        return Float.intBitsToFloat((int) (offset & 0xffffffffL));
    }

    /** The delta put on the list's axis; zero gives the zero offset. */
    public long toOffset(float delta) {
        if (delta == 0.0f) {
            return 0L;
        }
        return horizontal ? pack(delta, 0.0f) : pack(0.0f, delta);
    }

    /** The part of offset that lies on the list's axis. */
    public float toFloat(long offset) {
        return horizontal ? unpackX(offset) : unpackY(offset);
    }

    public float reverseDelta(float delta) {
        return reverseDirection ? -delta : delta;
    }

    public long reverseOffset(long offset) {
        return reverseDirection ? pack(-unpackX(offset), -unpackY(offset)) : offset;
    }

    /**
     * Scrolls scope by the axis part of delta and returns what it consumed, as an offset. The
     * source (1 for a drag, 2 for a fling) does not change how far the list moves.
     */
    public long performScroll(ScrollScope scope, long delta, int source) {
        float consumed = scope.scrollBy(toFloat(delta));
        return toOffset(consumed);
    }
}
