/*
 * Four composable lambdas, one for each ScreenSlots slot: header, body, caption and footer. Each
 * is built once at class load with its own fixed key and a false flag.
 */
package app.ui.compose2;

import app.compose.runtime.ComposableLambda;

public abstract class StyleDefaults {
    public static final ComposableLambda HeaderStyle = new ComposableLambda(ScreenSlots.header, false, -39202156);
    public static final ComposableLambda BodyStyle = new ComposableLambda(ScreenSlots.body, false, 1582488484);
    public static final ComposableLambda CaptionStyle = new ComposableLambda(ScreenSlots.caption, false, 414328099);
    public static final ComposableLambda FooterStyle = new ComposableLambda(ScreenSlots.footer, false, -1514016380);
}
