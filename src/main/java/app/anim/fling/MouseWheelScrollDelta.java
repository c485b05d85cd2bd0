/*
 * Immutable wheel delta made of a long value handled through RectHolder, a time in milliseconds
 * and an apply-immediately flag; accumulate merges two deltas, and equality, hashing and text all
 * read the same three fields.
 */
package app.anim.fling;

import app.geometry.RectHolder;
import app.util.InputTextHelper;
import helpers.Format;

public final class MouseWheelScrollDelta {
    public final long value;
    public final long timeMillis;
    public final boolean shouldApplyImmediately;

    public MouseWheelScrollDelta(long value, long timeMillis, boolean shouldApplyImmediately) {
        this.value = value;
        this.timeMillis = timeMillis;
        this.shouldApplyImmediately = shouldApplyImmediately;
    }

    /**
     * Sums the two values through RectHolder.plus and keeps the later time, so times 100 and 120
     * give 120; the flag always comes from this delta, and the argument's flag is dropped.
     */
    public final MouseWheelScrollDelta accumulate(MouseWheelScrollDelta mouseWheelScrollDelta) {
        return new MouseWheelScrollDelta(RectHolder.plus(value, mouseWheelScrollDelta.value),
                Math.max(this.timeMillis, mouseWheelScrollDelta.timeMillis),
                this.shouldApplyImmediately);
    }

    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof MouseWheelScrollDelta)) {
            return false;
        }
        MouseWheelScrollDelta mouseWheelScrollDelta = (MouseWheelScrollDelta) object;
        // value is compared through RectHolder.isEqual rather than plain ==, while time and flag
        // are compared directly.
        return RectHolder.isEqual(this.value, mouseWheelScrollDelta.value)
                && this.timeMillis == mouseWheelScrollDelta.timeMillis
                && shouldApplyImmediately == mouseWheelScrollDelta.shouldApplyImmediately;
    }

    public int hashCode() {
        int n = Long.hashCode(value);
        // Starts from Long.hashCode(value) times 31 and folds in timeMillis through
        // Format.hashWithLong, then adds the flag's hash.
        int n2 = Format.hashWithLong(n * 31, 31, this.timeMillis);
        return Boolean.hashCode(shouldApplyImmediately) + n2;
    }

    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("MouseWheelScrollDelta(value=");
        stringBuilder.append((Object) RectHolder.toDisplayString(this.value));
        stringBuilder.append(", timeMillis=");
        stringBuilder.append(this.timeMillis);
        stringBuilder.append(", shouldApplyImmediately=");
        return InputTextHelper.appendWithSuffix(stringBuilder, this.shouldApplyImmediately, ')');
    }

}
