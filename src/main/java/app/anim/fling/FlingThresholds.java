/*
 * Two pixel thresholds, LARGE_PX at 6 and SMALL_PX at 1, plus a near-zero test.
 */
package app.anim.fling;

public abstract class FlingThresholds {
    public static final float SMALL_PX;
    public static final float LARGE_PX;

    static {
        LARGE_PX = 3 << 1;
        SMALL_PX = 1;
    }

    /**
     * NaN counts as near zero; otherwise 0.4 and -0.4 pass, while 0.5 fails.
     */
    public static boolean isNearZero(float value) {
        return Float.isNaN(value) || Math.abs(value) < 0.5f;
    }
}
