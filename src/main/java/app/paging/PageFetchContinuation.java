/*
 * Frame for a suspended PageFlowBuilder.build call. Between suspensions it holds several
 * collections, two iterators, a LoadType, page indices and a RemoteKeyHolder. Resuming stores the
 * value and sets the sign bit of labelBits to mark the frame as resumed while keeping the label
 * bits below it. It then calls build with null and this frame.
 */
package app.paging;

import java.util.Collection;
import java.util.Iterator;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.functions.Function2;

public final class PageFetchContinuation extends ContinuationImpl {
	public int labelBits;
	public PageFlowBuilder pageFlow;
	public Collection collectedItems;
	public Iterator itemIterator;
	public Collection pendingItems;
	public Collection items;
	public Collection retainedItems;
	public Function2 flow;
	public Object value;
	public final PageFlowBuilder owner;
	public LoadType loadType;
	public Iterator iterator;
	public int[] pageIndices;
	public RemoteKeyHolder remoteKey;

	public PageFetchContinuation(PageFlowBuilder pageFlowBuilder, ContinuationImpl continuationImpl) {
		super(continuationImpl);
		this.owner = pageFlowBuilder;
	}

	@Override
	public final Object invokeSuspend(Object value2) {
		this.value = value2;
		this.labelBits |= Integer.MIN_VALUE;
		return this.owner.build(null, this);
	}
}
