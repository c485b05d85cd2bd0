package animation;

import androidx.compose.animation.core.Easing;

/**
 * An easing curve that shapes how a value moves over an animation's fraction.
 */
public interface EasingSpec extends Easing {
}
