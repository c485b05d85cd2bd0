/*
 * Exposes one shared ComposableLambda built around ContentFunction.INSTANCE, which
 * DialogDestinationImpl uses as its default content.
 */
package app.ui.lambda;

import runtime.ComposableLambda;

public abstract class ContentHolder {
    public static final ComposableLambda defaultOptions =
            new ComposableLambda(ContentFunction.INSTANCE, false, -1092249270);
}
