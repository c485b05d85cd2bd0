/*
 * Exposes one shared ComposableLambda wrapping ScreenContentFunction.INSTANCE, for use as default
 * screen content.
 */
package app.ui.lambda;

import runtime.ComposableLambda;

public abstract class ScreenContentHolder {
    public static final ComposableLambda defaultOptions =
            new ComposableLambda(ScreenContentFunction.INSTANCE, false, 127448943);
}
