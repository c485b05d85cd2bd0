/*
 * Frame for a suspended ConcurrentHolder.storeState call. Unlike the collectState frame, it holds
 * a ComposeScopeHolder rather than a ComposeScope, alongside the holder and a StateSink. Resuming
 * stores the value, sets the sign bit of labelBits and calls storeState with null and this frame.
 */
package app.paging;

import compose.ComposeScopeHolder;
import coroutines.StateSink;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import app.compose.state.ConcurrentHolder;

public final class StateStoreContinuation extends ContinuationImpl {
	public ConcurrentHolder source;
	public StateSink state;
	public ComposeScopeHolder scope;
	public Object value;
	public int labelBits;
	public final ConcurrentHolder owner;

	public StateStoreContinuation(ConcurrentHolder holder, ContinuationImpl continuationImpl) {
		super(continuationImpl);
		this.owner = holder;
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		this.value = obj;
		this.labelBits |= Integer.MIN_VALUE;
		return this.owner.storeState(null, this);
	}
}
