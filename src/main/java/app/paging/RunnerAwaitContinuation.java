/*
 * Frame for a suspended OwnerRef.awaitResult call, keeping a runner reference between suspensions.
 * Resuming stores the value, sets the sign bit of labelBits and calls awaitResult with null and
 * this frame.
 */
package app.paging;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import runner.OwnerRef;

public final class RunnerAwaitContinuation extends ContinuationImpl {
	public int labelBits;
	public OwnerRef runner;
	public Object value;
	public final OwnerRef owner;

	public RunnerAwaitContinuation(OwnerRef ownerRef, ContinuationImpl continuationImpl) {
		super(continuationImpl);
		this.owner = ownerRef;
	}

	@Override
	public final Object invokeSuspend(Object value2) {
		this.value = value2;
		this.labelBits |= Integer.MIN_VALUE;
		return this.owner.awaitResult(null, this);
	}
}
