/*
 * Saved state for a suspended FlingNode.update call; event and tracker keep the UpdateEvent and
 * VelocityTracker1D across the suspension, and on resume it stores the result, sets the top bit of
 * label and calls update again.
 */
package app.anim.fling;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import androidx.compose.ui.input.pointer.util.VelocityTracker1D;

public final class FlingUpdateContinuation extends ContinuationImpl {
    public final /* synthetic */ FlingNode owner;

    public UpdateEvent event;
    public VelocityTracker1D tracker;
    public Object result;
    public int label;

    public FlingUpdateContinuation(FlingNode flingNode, ContinuationImpl continuation) {
        super(continuation);
        this.owner = flingNode;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        label |= Integer.MIN_VALUE;
        return FlingNode.update(owner, null, this);
    }

}
