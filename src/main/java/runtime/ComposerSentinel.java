package runtime;

import androidx.compose.runtime.Composer;

/**
 * The value a composition slot holds while nothing has been remembered in it yet: Compose's own
 * empty marker.
 */
public final class ComposerSentinel {
    public static final Object EMPTY = Composer.Companion.getEmpty();

    private ComposerSentinel() {
    }
}
