/*
 * Holds one composable lambda over ScreenSlots.placeholder, built once at class load.
 */
package app.ui.compose2;

import app.compose.runtime.ComposableLambda;

public abstract class ComposeCache {
    public static final ComposableLambda cachedLambda = new ComposableLambda(ScreenSlots.placeholder, false, -91331245);
}
