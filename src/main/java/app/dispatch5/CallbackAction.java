/*
 * Adapts a Callbacks target to a no-argument callback: the kind fixed at construction picks which
 * method each invoke calls, and every call returns Unit.
 */
package app.dispatch5;

import kotlin.Unit;

import functions.ActionCallback;

public final class CallbackAction implements ActionCallback {

    public final int kind;
    public final Callbacks callbacks;

    public CallbackAction(Callbacks callbacks, int kind) {
        this.kind = kind;
        this.callbacks = callbacks;
    }

    @Override
    public final Object invoke() {
        // Kind 0 calls onStart, and any other kind, not just 1, falls through to onCancel.
        switch (this.kind) {
            case 0:
                this.callbacks.onStart();
                return Unit.INSTANCE;
            default:
                this.callbacks.onCancel();
                return Unit.INSTANCE;
        }
    }
}
