/*
 * Holds a continuation and a cancel callback. clear drops both references. resumeWithException
 * resumes the held continuation with a failure result wrapping the cause, or does nothing once it
 * is null.
 */
package app.compose.state;

import composition.DisposableCallback;
import kotlin.jvm.functions.Function1;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;

public final class ContinuationCallback extends DisposableCallback {
    public Function1 onCancel;
    public Continuation continuation;

    @Override
    public void clear() {
        this.onCancel = null;
        this.continuation = null;
    }

    @Override
    public void resumeWithException(Throwable cause) {
        Continuation cont = this.continuation;
        if (cont != null) {
            // ResultKt.createFailure wraps the throwable so that resumeWith delivers it as an
            // exception.
            cont.resumeWith(ResultKt.createFailure(cause));
        }
    }
}
