/*
 * Lookup table from Decision ordinals to switch case labels: index 2 maps to label 1, and every
 * other index stays 0.
 */
package app.anim.fling;

public abstract class FlingSwitchMap {
    public static final int[] $SwitchMap$app$anim$fling$Decision;

    // Maps Decision ordinals to switch case labels.
    static {
        int[] map = new int[Decision.values().length];
        try {
            // If Decision.Yes is absent at run time, the NoSuchFieldError is caught before the
            // store, and the table stays all zero.
            Decision decision = Decision.Yes;
            map[2] = 1;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$anim$fling$Decision = map;
    }
}
