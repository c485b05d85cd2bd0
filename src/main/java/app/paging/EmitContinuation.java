/*
 * Frame for a suspended FlowEmitter.emit call. On resume it stores the result, marks itself by
 * setting the sign bit of labelBits, and re-enters emit with null and itself.
 */
package app.paging;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import stream.FlowEmitter;

public final class EmitContinuation extends ContinuationImpl {
	public int labelBits;
	public Object value;
	public final FlowEmitter owner;

	public EmitContinuation(FlowEmitter flowEmitter, Continuation serviceConnection) {
		super(serviceConnection);
		this.owner = flowEmitter;
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		this.value = obj;
		this.labelBits |= Integer.MIN_VALUE;
		return this.owner.emit(null, this);
	}
}
