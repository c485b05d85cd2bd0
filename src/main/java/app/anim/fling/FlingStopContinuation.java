/*
 * Saved state for a suspended FlingNode.stop call; on resume it records the result, sets the top
 * bit of label and passes itself back into stop.
 */
package app.anim.fling;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FlingStopContinuation extends ContinuationImpl {
    public final /* synthetic */ FlingNode owner;

    public Object result;
    public int label;

    public FlingStopContinuation(FlingNode flingNode, ContinuationImpl continuation) {
        super(continuation);
        this.owner = flingNode;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        label |= Integer.MIN_VALUE;
        return FlingNode.stop(owner, this);
    }

}
