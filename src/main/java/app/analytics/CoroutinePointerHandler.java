/*
 * Compose pointer-input handler that picks one of four suspending bodies by the kind given at
 * construction, with first and second holding the objects that body needs. Each branch casts those
 * two fields to the types it expects, starts a suspending call on the pointer scope and passes the
 * continuation through. If that call suspends, the suspension marker is returned unchanged so the
 * caller can resume later; otherwise the branch returns ro.a0_2.a as its finished result.
 */
package app.analytics;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;
import androidx.compose.ui.platform.ComposeView;

import androidx.compose.runtime.MutableState;

import app.dispatch5.h1_2;
import kotlin.jvm.functions.Function1;

import x2.l1_2;
import x2.u0_2;

import y1.v2_2;
import y1.w2_2;
import kotlinx.coroutines.CoroutineScope;

public final class CoroutinePointerHandler implements PointerInputEventHandler {
    /**
     * Selects the branch in invoke: 0, 1 and 2 are explicit and any other value goes to the
     * default branch, so first and second must match the types that branch casts them to or a
     * ClassCastException is thrown.
     */
    public final int kind;

    public final Object first;
    public final Object second;

    public CoroutinePointerHandler(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override 
    public final Object invoke(l4.z_2 scope, vo.c_2 continuation) {
        switch(this.kind) {
            case 0: {
                Object result = w2_2.f(scope, new ResumableTask((CoroutineScope) this.first, (ComposeView) this.second, null, 0), continuation);
                return result == wo.a_2.COROUTINE_SUSPENDED ? result : ro.a0_2.a;
            }

            case 1: {
                MutableState flowTarget = (MutableState)this.first;
                Function1 valueCallback = (Function1) this.second;
                // The value state and callback are wrapped together with selector 3, and the
                // trailing 7 is passed unchanged with the two null arguments.
                Object result = v2_2.e(scope, null, null, new io.intercom.android.sdk.survey.ui.questiontype.e_2(flowTarget, valueCallback, 3), continuation, 7);
                return result == wo.a_2.COROUTINE_SUSPENDED ? result : ro.a0_2.a;
            }

            case 2: {
                h1_2 callbacks = (h1_2) this.first;
                l1_2 pointerState = (l1_2) this.second;
                Object result = rp.y_2.j(new m2.j0_2(scope, callbacks, pointerState, null), continuation);
                return result == wo.a_2.COROUTINE_SUSPENDED ? result : ro.a0_2.a;
            }
            default: {
                // Any kind other than 0, 1 or 2 lands here, reusing ResumableTask like case 0 but
                // with selector 2 and different argument types.
                Object result = w2_2.f(scope, new ResumableTask((u0_2) this.first, (x2.b0_2) this.second, null, 2), continuation);
                return result == wo.a_2.COROUTINE_SUSPENDED ? result : ro.a0_2.a;
            }
        }
    }
}
