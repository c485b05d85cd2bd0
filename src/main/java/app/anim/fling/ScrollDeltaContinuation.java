package app.anim.fling;

import app.coroutines.Continuation;
import app.coroutines.core.ContinuationImpl;
import app.functions.ValueCallback;
import app.pointer.PointerScope;

public final class ScrollDeltaContinuation extends ContinuationImpl {
    public PointerScope scrollMutatePriority;
    public ValueCallback block;
    public Object output;
    public int label;

    public ScrollDeltaContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        output = obj;
        // Keeps the resumed result in output and sets the sign bit of label before re-entering
        // processDelta with this continuation.
        label |= Integer.MIN_VALUE;
        return Material.processDelta(null, 0L, null, this);
    }
}
