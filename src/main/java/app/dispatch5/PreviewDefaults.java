/*
 * Holds one shared elevation default, the float 2, set once at class load.
 */
package app.dispatch5;

public abstract class PreviewDefaults {
    public static final float defaultElevation;

    static {
        defaultElevation = 2;
    }
}
