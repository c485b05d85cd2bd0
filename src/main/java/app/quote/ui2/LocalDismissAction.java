/*
 * Dismiss actions for a DateDialog. Kind 1 runs callbacks.onAction and then dismisses, while kind
 * 0 and any other kind only dismiss.
 */
package app.quote.ui2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class LocalDismissAction
        implements Function0 {

    public final int kind;
    public final DateDialog dialog;

    public LocalDismissAction(DateDialog dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public final Object invoke() {
        Unit unit;
        switch (this.kind) {
            case 0:
                this.dialog.dismiss();
                unit = Unit.INSTANCE;
                return unit;
            case 1:
                DateDialog dialog = this.dialog;
                // onAction runs first. If it throws, dismiss is not reached and the dialog stays
                // open.
                dialog.callbacks.onAction();
                dialog.dismiss();
                unit = Unit.INSTANCE;
                return unit;
        }
        // Reached for kind 2, which DateDialogContent uses as the cancel action, and for any other
        // kind.
        this.dialog.dismiss();
        unit = Unit.INSTANCE;
        return unit;
    }
}
