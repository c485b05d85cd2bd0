/*
 * Stateless pointer-input handler shared through one static instance; it starts SuspendBlock with
 * selector 0 on the pointer scope and returns the suspension marker if suspended, or ro.a0_2.a
 * once done.
 */
package app.analytics;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;

public final class TouchInputHandler implements PointerInputEventHandler {
    public static final TouchInputHandler instance = new TouchInputHandler();

    @Override 
    public final Object invoke(l4.z_2 scope, vo.c_2 continuation) {
        Object result = rp.y_2.j(new SuspendBlock(scope, (vo.c_2) null, 0), continuation);
        return result == wo.a_2.COROUTINE_SUSPENDED ? result : ro.a0_2.a;
    }
}
