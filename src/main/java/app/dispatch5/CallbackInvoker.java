/*
 * Adapts a Callbacks target to a one-argument callback. Kind 0 treats the argument as a tapped
 * Offset and reports a tap. Every other kind treats it as a PointerInputChange, reports its
 * movement as a drag and consumes it.
 */
package app.dispatch5;

import kotlin.Unit;

import functions.ValueCallback;

import androidx.compose.ui.geometry.Offset;

import androidx.compose.ui.input.pointer.PointerInputChange;

import pointer.PointerChanges;

import androidx.compose.foundation.text.selection.SelectionAdjustment;

import selection.Adjustments;

public final class CallbackInvoker implements ValueCallback {

    public final int kind;
    public final Callbacks callbacks;

    public CallbackInvoker(Callbacks callbacks, int kind) {
        this.kind = kind;
        this.callbacks = callbacks;
    }

    @Override
    public final Object invoke(Object argument) {
        switch (this.kind) {
            case 0: {
                // The Offset is turned into its packed long, so onTap gets the position as one
                // value; this branch always passes the default selection adjustment.
                long position = ((Offset) argument).getPackedValue();
                SelectionAdjustment adjustment = Adjustments.DEFAULT;
                this.callbacks.onTap(position, adjustment);
                return Unit.INSTANCE;
            }
            case 1: {
                PointerInputChange change = (PointerInputChange) argument;
                long delta = PointerChanges.positionChange(change, false);
                this.callbacks.onDrag(delta);
                // Consuming after onDrag marks the change as handled, so other pointer handlers
                // that check consumption see it as taken.
                change.consume();
                return Unit.INSTANCE;
            }
            // Kinds other than 0 and 1 reach this branch and behave exactly like kind 1.
            default: {
                PointerInputChange otherChange = (PointerInputChange) argument;
                long otherDelta = PointerChanges.positionChange(otherChange, false);
                this.callbacks.onDrag(otherDelta);
                otherChange.consume();
                return Unit.INSTANCE;
            }
        }
    }
}
