/*
 * Scroll scope used while a fling runs: each scrollBy turns a float delta into an offset, hands it
 * to the TrackLine, and turns the consumed amount back into a float.
 */
package app.anim.fling;

import androidx.compose.foundation.gestures.ScrollScope;
import app.gestures.AnimationCancelledException;

public final class FlingAnimationStep implements ScrollScope {
    public final ScrollLogic animState;
    public final TrackLine animArgs;

    public FlingAnimationStep(ScrollLogic scrollLogic, TrackLine trackLine) {
        this.animState = scrollLogic;
        this.animArgs = trackLine;
    }

    @Override
    public float scrollBy(float initScrollMutatePriority) {
        float abs = Math.abs(initScrollMutatePriority);
        ScrollLogic state = this.animState;
        // A zero delta passes even when flinging is disallowed; only a non-zero delta raises the
        // cancellation.
        if (abs != 0.0f && !(Boolean) state.isFlingAllowed.invoke()) {
            throw new AnimationCancelledException("The fling animation was cancelled", 0);
        }
        long e = state.reverseOffset(state.toOffset(initScrollMutatePriority));
        return state.reverseDelta(state.toFloat(animArgs.scrollBy(2, e)));
    }

}
