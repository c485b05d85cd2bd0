package app.coroutine.dispatch;

public final class FetchContinuation
extends xo.c_2 {
    public final FlowHolder owner;
    public Object result;
    public int flags;

    public FetchContinuation(FlowHolder flowHolder, xo.c_2 continuation) {
        super(continuation);
        this.owner = flowHolder;
    }

    /**
     * Marks the continuation as resumed with the sign bit and calls fetch again with a null first
     * argument.
     */
    @Override
	public final Object invokeSuspend(Object result) {
        this.result = result;
        int currentFlags = this.flags;
        currentFlags |= Integer.MIN_VALUE;
        this.flags = currentFlags;
        return this.owner.fetch(null, this);
    }
}
