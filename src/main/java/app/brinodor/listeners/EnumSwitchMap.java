package app.brinodor.listeners;

import enums.IntEnums;

// Maps enum ordinals to the case labels of a switch statement.
public abstract class EnumSwitchMap {
    /**
     * Indexed by enum ordinal; entries left at 0 match no case label.
     */
    public static final int[] mapping;

    static {
        // Sized from IntEnums.values(4) so every ordinal has a slot.
        int[] values = new int[IntEnums.values(4).length];
        try {
            values[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            values[2] = 2;
        } catch (NoSuchFieldError e) {}
        mapping = values;
    }
}
