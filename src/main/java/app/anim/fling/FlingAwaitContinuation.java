/*
 * Saved state for a suspended InputHandler.handle call; on resume it stores the result, sets the
 * top bit of label and re-enters handle with null arguments and itself.
 */
package app.anim.fling;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import app.input.InputHandler;

public final class FlingAwaitContinuation extends ContinuationImpl {
    public final /* synthetic */ InputHandler owner;
    public Object result;
    public int label;

    public FlingAwaitContinuation(InputHandler inputHandler, ContinuationImpl continuation) {
        super(continuation);
        this.owner = inputHandler;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        label |= 0x80000000;
        return owner.handle(null, null, this);
    }
}
