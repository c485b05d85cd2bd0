/*
 * Zero-argument actions for a ConfirmDialog. Each kind casts dialog.callbacks to PendingJobAction,
 * calls into it and then dismisses. Kind 1 calls onAction, and kind 0 and any other kind call
 * finishAndReload.
 */
package app.quote.ui2;

import app.analytics.PendingJobAction;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PromptDismissAction
        implements Function0 {

    public final int kind;
    public final ConfirmDialog dialog;

    public PromptDismissAction(ConfirmDialog dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public final Object invoke() {
        Unit unit;
        switch (this.kind) {
            case 0:
                ConfirmDialog dialog = this.dialog;
                // dialog.callbacks must be a PendingJobAction, or this cast throws
                // ClassCastException before anything runs.
                PendingJobAction callbacks = (PendingJobAction) dialog.callbacks;
                callbacks.finishAndReload();
                dialog.dismiss();
                unit = Unit.INSTANCE;
                return unit;
            case 1:
                ConfirmDialog dialog2 = this.dialog;
                PendingJobAction callbacks2 = (PendingJobAction) dialog2.callbacks;
                // The callback runs before dismiss. If it throws, the dialog stays open.
                callbacks2.onAction();
                dialog2.dismiss();
                unit = Unit.INSTANCE;
                return unit;
        }
        // Reached for kind 2, the cancel action from PromptDialogContent, and for any kind other
        // than 0 or 1.
        ConfirmDialog dialog3 = this.dialog;
        PendingJobAction callbacks3 = (PendingJobAction) dialog3.callbacks;
        callbacks3.finishAndReload();
        dialog3.dismiss();
        unit = Unit.INSTANCE;
        return unit;
    }
}
