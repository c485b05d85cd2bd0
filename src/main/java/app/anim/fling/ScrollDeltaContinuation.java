/*
 * Saved state for a suspended Material.processDelta call: the pointer scope and block stay in
 * fields across the suspension, and on resume it stores output, sets the top bit of label and
 * re-enters processDelta with null, 0L, null and itself.
 */
package app.anim.fling;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.functions.Function1;
import androidx.compose.ui.input.pointer.AwaitPointerEventScope;

public final class ScrollDeltaContinuation extends ContinuationImpl {
    public AwaitPointerEventScope scrollMutatePriority;
    public Function1 block;
    public Object output;
    public int label;

    public ScrollDeltaContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        output = obj;
        label |= Integer.MIN_VALUE;
        return Material.processDelta(null, 0L, null, this);
    }
}
