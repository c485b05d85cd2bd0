/*
 * Continuation for NetworkRequester.performFetch. It keeps response data, fetch state, two request
 * bodies, the resumed result and a label between suspensions, and when resumed passes itself back
 * to performFetch.
 */
package net.ixrino;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import fetch.FetchState;
import response.ResponseData;

public final class NetworkFetchContinuation extends ContinuationImpl {
	public ResponseData data;
	public FetchState first;
	public int label;
	public RequestBody methodobject;
	public final NetworkRequester owner;
	public Object result;
	public RequestBody urlstring;

	public NetworkFetchContinuation(NetworkRequester $tmp0, ContinuationImpl completion) {
		super(completion);
		this.owner = $tmp0;
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		this.result = obj;
		// Sets the top bit of label, then re-enters performFetch with null arguments, leaving this
		// object's fields as the saved state.
		this.label |= Integer.MIN_VALUE;
		return NetworkRequester.performFetch(this.owner, null, null, null, this);
	}
}
