/*
 * Pointer-input handler that passes its action to v2_2.e within the pointer scope. The action is
 * wrapped in ComposeLambda(6, action) when kind is 0 and in h5_2(0, action) for any other kind.
 */
package app.job.compose;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;

import app.lambdas.ComposeLambda;

import androidx.compose.ui.input.pointer.PointerInputScope;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import y1.v2_2;

import app.ui.compose2.h5_2;

public final class PointerInputHandler implements PointerInputEventHandler {
    public final kotlin.jvm.functions.Function0 action;
    public final int kind;

    public PointerInputHandler(int kind, kotlin.jvm.functions.Function0 action) {
        this.kind = kind;
        this.action = action;
    }

    @Override
    public final Object invoke(PointerInputScope scope, Continuation continuation) {
        switch (kind) {
            case 0: {
                Object result = v2_2.e(scope, null, null, new ComposeLambda(6, action), continuation, 7);
                // COROUTINE_SUSPENDED is handed back so the coroutine machinery resumes the call
                // later, and any completed result is reported as Unit.
                return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
            }
            default: {
                Object result = v2_2.e(scope, null, null, new h5_2(0, action), continuation, 7);
                return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
            }
        }
    }
}
