/*
 * Saved state for a suspended FlingRunner.run call; on resume it stores the result, sets the top
 * bit of label and re-enters run with itself as the continuation.
 */
package app.anim.fling;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FlingRunContinuation extends ContinuationImpl {
    public final /* synthetic */ FlingRunner owner;

    public Object result;
    public int label;

    public FlingRunContinuation(FlingRunner flingRunner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = flingRunner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        label |= Integer.MIN_VALUE;
        return owner.run(this);
    }

}
