package app.coroutines.core;

import app.coroutines.BackgroundDispatcher;
import app.coroutines.Continuation;
import app.coroutines.CoroutineContext;

/**
 * Base for coroutines with restricted suspension; only the empty context is accepted.
 */
public abstract class RestrictedCoroutine extends BaseContinuation {
    public RestrictedCoroutine(Continuation completion) {
        super(completion);
        // A null completion skips the check; otherwise its context must be the very
        // BackgroundDispatcher.INSTANCE object, or construction throws.
        if(completion != null) {
            if (completion.getContext() != BackgroundDispatcher.INSTANCE)
                throw new IllegalArgumentException("Coroutines with restricted suspension must have " +
                        "EmptyCoroutineContext");
        }
    }

    /**
     * Always reports BackgroundDispatcher.INSTANCE, whatever the completion's context.
     */
    @Override
    public final CoroutineContext getContext() {
        return BackgroundDispatcher.INSTANCE;
    }
}
