/*
 * One-argument suspend lambda with two variants chosen by index. Variant 0 calls a Function0
 * target and returns what it gives. Any other variant closes a Resource target through
 * Resource.close and returns Unit. Invoking builds a fresh copy on the given continuation and runs
 * it once; PagingFlowHolder builds variant 0.
 */
package app.paging;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import resource.Resource;
import app.chat.ui.ChatComposables;

public final class SuspendRunnerLambda extends SuspendLambda implements Function1 {
	public final Object target;
	public final int index;

	public SuspendRunnerLambda(Object obj, Continuation serviceConnection, int i2) {
		super(1, serviceConnection);
		this.index = i2;
		this.target = obj;
	}

	@Override
	public final Continuation create(Continuation completion) {
		switch (index) {
			case 0:
				// The target is cast when copied, so a target of the wrong type for its index
				// fails with ClassCastException here, before the body runs.
				return new SuspendRunnerLambda((Function0) target, completion, 0);
			default:
				return new SuspendRunnerLambda((Resource) target, completion, 1);
		}
	}

	@Override
	public final Object invoke(Object obj) {
		switch (index) {
			case 0:
				// Only variant 0 passes the body's result back; the close variant always reports
				// Unit.
				return ((SuspendRunnerLambda) create((Continuation) obj)).invokeSuspend(Unit.INSTANCE);
			default:
				SuspendRunnerLambda suspendRunnerLambda = (SuspendRunnerLambda) create((Continuation) obj);
				Unit unit = Unit.INSTANCE;
				suspendRunnerLambda.invokeSuspend(unit);
				return unit;
		}
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
		Object obj2 = this.target;
		switch (index) {
			case 0: {
				ChatComposables.throwIfFailed(obj);
				return ((Function0) obj2).invoke();
			}
			default: {
				ChatComposables.throwIfFailed(obj);
				Resource.close((Resource) obj2);
				return Unit.INSTANCE;
			}
		}
	}
}
