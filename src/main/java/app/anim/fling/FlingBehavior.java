package app.anim.fling;

import app.coroutines.Continuation;
import app.functions.BinaryFunction;
import app.gestures.InputMode;

public interface FlingBehavior {
    /**
     * Both directions default to true, so an implementation limited in one direction must
     * override.
     */
    default boolean canScrollForward() {
        return true;
    }

    default boolean canScrollBackward() {
        return true;
    }

    boolean isInProgress();

    Object scroll(InputMode inputMode, BinaryFunction binaryFunction, Continuation continuation);

    float dispatchDelta(float f);

}
