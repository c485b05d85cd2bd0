/*
 * Frame for a suspended ConcurrentHolder.collectState call that carries the holder, a ComposeScope
 * and a StateSink between suspensions. Resuming stores the value, sets the sign bit of labelBits
 * without changing the lower bits, and calls collectState with null and this frame.
 */
package app.paging;

import compose.ComposeScope;
import coroutines.StateSink;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import app.compose.state.ConcurrentHolder;

public final class StateCollectContinuation extends ContinuationImpl {
	public final ConcurrentHolder owner;
	public ConcurrentHolder source;
	public ComposeScope scope;
	public StateSink state;
	public int labelBits;
	public Object value;

	public StateCollectContinuation(ConcurrentHolder holder, ContinuationImpl continuationImpl) {
		super(continuationImpl);
		this.owner = holder;
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		this.value = obj;
		this.labelBits |= Integer.MIN_VALUE;
		return this.owner.collectState(null, this);
	}
}
