/*
 * Stores a suspended function's locals between suspensions: the flow, collector, two maps, an
 * iterator and the resume result live in public fields so the owning SuspendStateMachine can
 * restore them. On resume, invokeSuspend records the result, marks labelBits and re-enters the
 * owner's execute with this same object.
 */
package app.continuation;

import java.util.Iterator;
import java.util.Map;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class SuspendResumeState extends ContinuationImpl {
    public Object savedResult;
    public Object savedState;
    public Flow savedFlow;
    public FlowCollector savedCollector;
    public Map savedMap;
    public Map savedCache;
    public Iterator savedIterator;
    public int labelBits;

    @Override
    public final Object invokeSuspend(Object result) {
        this.savedResult = result;
        // flag the continuation as being resumed
        this.labelBits |= Integer.MIN_VALUE;
        return this.invokeSuspendImpl.execute(this);
    }
    public final SuspendStateMachine invokeSuspendImpl;
    public SuspendResumeState(SuspendStateMachine owner, ContinuationImpl completion) {
        super(completion);
        this.invokeSuspendImpl = owner;
    }
}
