/*
 * Continuation that re-enters FlowHolder.fetch with itself after a suspension, keeping the value
 * it was resumed with in result.
 */
package app.coroutine.dispatch;

public final class FetchContinuation
extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final FlowHolder owner;
    public Object result;
    public int flags;

    public FetchContinuation(FlowHolder flowHolder, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.owner = flowHolder;
    }

    @Override
	public final Object invokeSuspend(Object result) {
        this.result = result;
        int currentFlags = this.flags;
        currentFlags |= Integer.MIN_VALUE;
        this.flags = currentFlags;
        // Null goes in as fetch's first argument on resume, since this object keeps no field for
        // the argument of the original call.
        return this.owner.fetch(null, this);
    }
}
