/*
 * Saved state for a suspended FlingNode.finish call; event keeps the FinishEvent across the
 * suspension, and on resume it stores the result, sets the top bit of label and calls finish
 * again.
 */
package app.anim.fling;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FlingFinishContinuation extends ContinuationImpl {
    public final /* synthetic */ FlingNode owner;

    public FinishEvent event;
    public Object result;
    public int label;

    public FlingFinishContinuation(FlingNode flingNode, ContinuationImpl continuation) {
        super(continuation);
        this.owner = flingNode;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        label |= Integer.MIN_VALUE;
        return FlingNode.finish(owner, null, this);
    }

}
