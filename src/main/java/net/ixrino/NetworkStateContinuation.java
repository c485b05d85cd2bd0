/*
 * Continuation for NetworkRequester.observeNetworkState that keeps a ProtocolBuffer, a label and
 * the resumed result between suspensions. When resumed, it stores the value, sets the top bit of
 * label and calls observeNetworkState again with itself.
 */
package net.ixrino;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import buffers.ProtocolBuffer;

public final class NetworkStateContinuation extends ContinuationImpl {
	public ProtocolBuffer flow;
	public int label;
	public final NetworkRequester owner;
	public Object result;

	public NetworkStateContinuation(NetworkRequester $tmp0, ContinuationImpl completion) {
		super(completion);
		this.owner = $tmp0;
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		this.result = obj;
		this.label |= Integer.MIN_VALUE;
		return NetworkRequester.observeNetworkState(this.owner, null, this);
	}
}
