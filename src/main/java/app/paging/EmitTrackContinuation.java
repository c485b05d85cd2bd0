/*
 * Holds a suspended FlowEmitter.emit call between suspensions. Resuming records the value, sets
 * the sign bit of labelBits without touching the lower label bits, and calls emit again with this
 * frame.
 */
package app.paging;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import stream.FlowEmitter;

public final class EmitTrackContinuation extends ContinuationImpl {
	public int labelBits;
	public Object value;
	public final FlowEmitter owner;

	public EmitTrackContinuation(FlowEmitter flowEmitter, Continuation socketConnectHandler) {
		super(socketConnectHandler);
		this.owner = flowEmitter;
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		this.value = obj;
		this.labelBits |= Integer.MIN_VALUE;
		return this.owner.emit(null, this);
	}
}
