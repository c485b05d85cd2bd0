/*
 * Two-argument suspend lambda bound to a MediatorState. Variant 0 offers 0 to refreshSignal, and
 * any other variant offers 0 to retrySignal. Invoking it builds a fresh copy on the given
 * continuation, runs the body once and returns Unit; the first invoke argument is ignored.
 */
package app.paging;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import app.chat.ui.ChatComposables;

public final class RefreshSignalLambda extends SuspendLambda implements Function2 {
	public final int index;
	public final MediatorState owner;

	public RefreshSignalLambda(MediatorState mediatorState, Continuation serviceConnection2, int i) {
		super(2, serviceConnection2);
		this.index = i;
		this.owner = mediatorState;
	}

	@Override
	public final Continuation create(Object obj, Continuation completion) {
		// Any non-zero index collapses to 1, which keeps the retry branch.
		switch (index) {
			case 0:
				return new RefreshSignalLambda(this.owner, completion, 0);
			default:
				return new RefreshSignalLambda(this.owner, completion, 1);
		}
	}

	@Override
	public final Object invoke(Object obj, Object obj2) {
		switch (index) {
			case 0: {
				RefreshSignalLambda refreshSignalLambda = (RefreshSignalLambda) create(obj, (Continuation) obj2);
				Unit unit = Unit.INSTANCE;
				refreshSignalLambda.invokeSuspend(unit);
				return unit;
			}
			default: {
				RefreshSignalLambda refreshSignalLambda2 = (RefreshSignalLambda) create(obj, (Continuation) obj2);
				Unit unit2 = Unit.INSTANCE;
				refreshSignalLambda2.invokeSuspend(unit2);
				return unit2;
			}
		}
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
		Unit unit = Unit.INSTANCE;
		MediatorState mediatorState = this.owner;
		switch (index) {
			case 0: {
				ChatComposables.throwIfFailed(obj);
				// The return value of offer is not checked, so whether the signal was accepted
				// does not change the result.
				mediatorState.refreshSignal.offer(new Integer(0));
				return unit;
			}
			default: {
				ChatComposables.throwIfFailed(obj);
				mediatorState.retrySignal.offer(new Integer(0));
				return unit;
			}
		}
	}
}
