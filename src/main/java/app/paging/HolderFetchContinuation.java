/*
 * Frame for a suspended PageHolder.fetch call, keeping the holder, a Function2, two collections
 * and an iterator between suspensions. On resume it stores the value, sets the sign bit of
 * labelBits while keeping the lower bits, and calls fetch again with null and this frame.
 */
package app.paging;

import java.util.Collection;
import java.util.Iterator;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.functions.Function2;

public final class HolderFetchContinuation extends ContinuationImpl {
	public int labelBits;
	public PageHolder holder;
	public Function2 flow;
	public Collection collection;
	public Iterator iterator;
	public Collection items;
	public Object value;
	public final PageHolder owner;

	public HolderFetchContinuation(PageHolder pageHolder, ContinuationImpl continuationImpl) {
		super(continuationImpl);
		this.owner = pageHolder;
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		this.value = obj;
		this.labelBits |= Integer.MIN_VALUE;
		return this.owner.fetch(null, this);
	}
}
