/*
 * Contract for a scrollable target: it reports progress, runs a scroll block under a
 * MutatePriority as a suspending call, and applies a float delta.
 */
package app.anim.fling;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import androidx.compose.foundation.MutatePriority;

public interface FlingBehavior {
    default boolean canScrollForward() {
        return true;
    }

    default boolean canScrollBackward() {
        return true;
    }

    boolean isInProgress();

    Object scroll(MutatePriority inputMode, Function2 binaryFunction, Continuation continuation);

    float dispatchDelta(float f);

}
