/*
 * Holds a float spacing default, set to zero in the static initializer.
 */
package app.ui.compose2;

public abstract class SpacingDefaults {
    public static final float defaultSpacing;

    static {
        defaultSpacing = 0;
    }
}
