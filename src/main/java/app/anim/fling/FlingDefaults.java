/*
 * Shared fling defaults built once at class load: a spring spec from AnimationSpecs.spring(0, 0,
 * null, 7), a FlingDecay, and a singleton instance.
 */
package app.anim.fling;

import app.animation.AnimationSpecs;
import androidx.compose.animation.core.SpringSpec;

public final class FlingDefaults {
    public final static SpringSpec DEFAULT_SPEC;
    public final static FlingDecay FLING_DECAY;
    public static final FlingDefaults INSTANCE = new FlingDefaults();

    static {
        DEFAULT_SPEC = AnimationSpecs.spring(0.0f, 0.0f, null, 7);
        FLING_DECAY = new FlingDecay();
    }
}
