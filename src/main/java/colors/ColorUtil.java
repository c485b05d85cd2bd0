package colors;

/**
 * Helpers for packed ARGB colors.
 */
public final class ColorUtil {
    private ColorUtil() {
    }

    /**
     * The color with its alpha channel replaced by alpha (0 to 255).
     */
    public static int withAlpha(int color, int alpha) {
        if (alpha < 0 || alpha > 255) {
            throw new IllegalArgumentException("alpha must be between 0 and 255.");
        }
        return (color & 0x00ffffff) | (alpha << 24);
    }
}
