/*
 * Frame for a suspended LoadStrategy.load call, whose slots hold the call's intermediate values
 * across suspensions. Unlike most frames here, load takes only the frame. Resuming therefore
 * stores the result, sets the sign bit of labelBits and calls load(this).
 */
package app.paging;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadContinuation extends ContinuationImpl {
    public Object loadParams;
    public Object pageSource;
    public Object pagingData;
    public Object previousState;
    public Object nextKey;
    public Object cachedPage;
    public Object errorValue;
    public LoadState loadState;
    public Object resultValue;
    public int labelBits;

    public final LoadStrategy owner;

    public LoadContinuation(LoadStrategy strategy, Continuation completion) {
        super(completion);
        this.owner = strategy;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.resultValue = result;
        this.labelBits |= Integer.MIN_VALUE;
        return this.owner.load(this);
    }
}
