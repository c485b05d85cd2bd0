/*
 * Zero-argument actions behind a ComposeDialog's host and buttons. Every kind first calls into
 * dialog.callbacks and then dismisses, so the observer removal in ComposeDialog.dismiss always
 * follows the callback. Kind 1 calls onAction, and kind 0 and any other kind call finishAndReload.
 */
package app.quote.ui2;

import app.analytics.PendingJobAction;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DismissAction
        implements Function0 {

    public final int kind;
    public final ComposeDialog dialog;

    public DismissAction(ComposeDialog dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public final Object invoke() {
        Unit unit;
        switch (this.kind) {
            case 0:
                ComposeDialog dialog = this.dialog;
                PendingJobAction callbacks = dialog.callbacks;
                // The callback runs while the dialog is still open. If it throws, dismiss is not
                // reached and the dialog stays shown.
                callbacks.finishAndReload();
                dialog.dismiss();
                unit = Unit.INSTANCE;
                return unit;
            case 1:
                ComposeDialog dialog2 = this.dialog;
                PendingJobAction callbacks2 = dialog2.callbacks;
                // Only this kind calls onAction; it is the confirm path wired in by
                // DialogContentLambda.
                callbacks2.onAction();
                dialog2.dismiss();
                unit = Unit.INSTANCE;
                return unit;
            default:
                ComposeDialog dialog3 = this.dialog;
                PendingJobAction callbacks3 = dialog3.callbacks;
                callbacks3.finishAndReload();
                dialog3.dismiss();
                unit = Unit.INSTANCE;
                return unit;
        }
    }
}
