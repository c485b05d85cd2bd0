/*
 * Holds two shared fling objects, a LocalProvider wrapping Matcher2(6) and a default
 * ViewClickListener, each created once when the class loads.
 */
package app.anim.fling;

import app.compose.state.LocalProvider;
import ixvoto.Matcher2;

public abstract class FlingConstants {
    public static final LocalProvider SPRING_SPEC;
    public final static ViewClickListener DEFAULT_FLING;

    static {
        SPRING_SPEC = new LocalProvider(new Matcher2(6));
        DEFAULT_FLING = new ViewClickListener();
    }
}
