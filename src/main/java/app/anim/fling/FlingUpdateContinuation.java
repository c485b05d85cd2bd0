package app.anim.fling;

import app.coroutines.core.ContinuationImpl;
import app.tracking.DeltaTracker;

public final class FlingUpdateContinuation extends ContinuationImpl {
    public final /* synthetic */ FlingNode owner;

    public UpdateEvent event;
    public DeltaTracker tracker;
    public Object result;
    public int label;

    public FlingUpdateContinuation(FlingNode flingNode, ContinuationImpl continuation) {
        super(continuation);
        this.owner = flingNode;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        // Stores the resumed result, sets the sign bit of label, and re-enters FlingNode.update
        // with a null event.
        label |= Integer.MIN_VALUE;
        return FlingNode.update(owner, null, this);
    }

}
