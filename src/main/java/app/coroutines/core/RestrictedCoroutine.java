/*
 * Continuation base whose context is always EmptyCoroutineContext; the constructor rejects a
 * completion with any other context, so it can only complete into a continuation that also has the
 * empty context.
 */
package app.coroutines.core;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.jvm.internal.BaseContinuationImpl;

/**
 * Base for coroutines with restricted suspension; only the empty context is accepted.
 */
public abstract class RestrictedCoroutine extends BaseContinuationImpl {
    public RestrictedCoroutine(Continuation completion) {
        super(completion);
        // A null completion skips the check and is accepted.
        if(completion != null) {
            if (completion.getContext() != EmptyCoroutineContext.INSTANCE)
                throw new IllegalArgumentException("Coroutines with restricted suspension must have " +
                        "EmptyCoroutineContext");
        }
    }

    @Override
    public final CoroutineContext getContext() {
        return EmptyCoroutineContext.INSTANCE;
    }
}
