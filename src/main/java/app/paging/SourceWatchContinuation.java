/*
 * Frame for a suspended SourceLoader.watch call, holding a loader and a ComposeScope across
 * suspensions. watch takes only the frame, so resuming stores the value, sets the sign bit of
 * labelBits and calls watch(this).
 */
package app.paging;

import compose.ComposeScope;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import loader.SourceLoader;

public final class SourceWatchContinuation extends ContinuationImpl {
	public final SourceLoader owner;
	public SourceLoader source;
	public ComposeScope scope;
	public int labelBits;
	public Object value;

	public SourceWatchContinuation(SourceLoader sourceLoader, ContinuationImpl continuationImpl) {
		super(continuationImpl);
		this.owner = sourceLoader;
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		this.value = obj;
		this.labelBits |= Integer.MIN_VALUE;
		return this.owner.watch(this);
	}
}
