/*
 * Suspend lambda of two arguments that scrolls a TrackLine's scroll logic by a fixed long amount
 * when it runs; create binds the receiver, and invoke creates a fresh instance and runs it in one
 * call.
 */
package app.anim.fling;

import app.chat.ui.ChatComposables;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final class FlingAnimateLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public final long value;

    /**
     * Receiver set by create; invokeSuspend casts it to TrackLine, so a receiver of any other type
     * fails with ClassCastException.
     */
    public Object owner;

    public FlingAnimateLambda(long j, Continuation continuation) {
        super(2, continuation);
        this.value = j;
    }

    /**
     * Completes without suspending, returning Unit right after the single performScroll call.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ChatComposables.throwIfFailed(obj);
        ScrollLogic scrollLogic = ((TrackLine) owner).scrollLogic;
        scrollLogic.performScroll(scrollLogic.scrollScope, this.value, 1);
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        FlingAnimateLambda lambda = new FlingAnimateLambda(value, continuation);
        lambda.owner = obj;
        return lambda;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((FlingAnimateLambda) create((TrackLine) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);

    }
}
