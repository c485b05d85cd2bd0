/*
 * Frame for a suspended MappingFunction.map call that keeps the source and the downstream
 * Collector between suspensions. On resume it stores the value, sets the sign bit of labelBits and
 * re-enters map with null and this frame.
 */
package app.paging;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import sink.Collector;
import stream.MappingFunction;

public final class SourceCollectContinuation extends ContinuationImpl {
	public int labelBits;
	public MappingFunction source;
	public Collector flowCollector;
	public Object value;
	public final MappingFunction owner;

	public SourceCollectContinuation(MappingFunction mappingFunction, Continuation collector) {
		super(collector);
		this.owner = mappingFunction;
	}

	@Override
	public final Object invokeSuspend(Object value2) {
		this.value = value2;
		this.labelBits |= Integer.MIN_VALUE;
		return this.owner.map(null, this);
	}
}
