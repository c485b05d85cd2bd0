/*
 * Three-argument suspend lambda with four variants chosen by index, all of which behave the same.
 * Invoking one ignores its first two arguments, builds a fresh copy bound to the third argument as
 * its completion, runs the body once and returns Unit. The body only passes the resume value to
 * ChatComposables.throwIfFailed and then returns Unit.
 */
package app.paging;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;
import app.chat.ui.ChatComposables;

public final class ErrorHandlingLambda extends SuspendLambda implements Function3<Object, Object, Object, Object> {
	/**
	 * Selects the variant. invoke keeps values 0 to 2 in the copy it builds, and any other value
	 * becomes 3.
	 */
	public final int index;

	public ErrorHandlingLambda(int i, Continuation serviceConnection, int i2) {
		super(i, serviceConnection);
		this.index = i2;
	}

	@Override
	public final Object invoke(Object obj, Object obj2, Object obj3) {
		switch (index) {
			case 0: {
				ErrorHandlingLambda errorHandlingLambda = new ErrorHandlingLambda(3, (Continuation) obj3, 0);
				Unit unit = Unit.INSTANCE;
				// The body's return value is discarded, so invoke reports Unit whatever
				// invokeSuspend returns.
				errorHandlingLambda.invokeSuspend(unit);
				return unit;
			}
			case 1: {
				ErrorHandlingLambda errorHandlingLambda2 = new ErrorHandlingLambda(3, (Continuation) obj3, 1);
				Unit unit2 = Unit.INSTANCE;
				errorHandlingLambda2.invokeSuspend(unit2);
				return unit2;
			}
			case 2: {
				ErrorHandlingLambda errorHandlingLambda3 = new ErrorHandlingLambda(3, (Continuation) obj3, 2);
				Unit unit3 = Unit.INSTANCE;
				errorHandlingLambda3.invokeSuspend(unit3);
				return unit3;
			}
			default: {
				ErrorHandlingLambda errorHandlingLambda4 = new ErrorHandlingLambda(3, (Continuation) obj3, 3);
				Unit unit4 = Unit.INSTANCE;
				errorHandlingLambda4.invokeSuspend(unit4);
				return unit4;
			}
		}
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
		switch (index) {
			case 0: {
				ChatComposables.throwIfFailed(obj);
				return Unit.INSTANCE;
			}
			case 1: {
				ChatComposables.throwIfFailed(obj);
				return Unit.INSTANCE;
			}
			case 2: {
				ChatComposables.throwIfFailed(obj);
				return Unit.INSTANCE;
			}
			default: {
				ChatComposables.throwIfFailed(obj);
				return Unit.INSTANCE;
			}
		}
	}
}
