/*
 * Frame for a suspended PageCollector.collect call, holding the collector state and the downstream
 * Collector between suspensions. Resuming records the value, sets the sign bit of labelBits and
 * calls collect again with null and this frame.
 */
package app.paging;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import sink.Collector;

public final class FlowCollectContinuation extends ContinuationImpl {
	public int labelBits;
	public PageCollector collectorState;
	public Collector flowCollector;
	public Object value;
	public final PageCollector owner;

	public FlowCollectContinuation(PageCollector pageCollector, Continuation collector) {
		super(collector);
		this.owner = pageCollector;
	}

	@Override
	public final Object invokeSuspend(Object value2) {
		this.value = value2;
		this.labelBits |= Integer.MIN_VALUE;
		return this.owner.collect(null, this);
	}
}
