/*
 * Builds the Compose content of a ComposeDialog in three nested levels chosen by kind. Kind 0 puts
 * kind 1 inside MaterialTheme. Kind 1 shows DialogHost, with a remembered DismissAction kind 0 as
 * its dismiss handler and kind 2 as its content. Any other kind renders
 * ConversationScreens.showDialogButtons with the dialog's jobId, quoteId, clientId and status,
 * plus two remembered actions. ComposeDialog.onCreate starts the chain at kind 0, so the three
 * levels always run in that order.
 */
package app.quote.ui2;

import androidx.compose.material3.MaterialThemeKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import lambdas.ComposableLambdas;

import popups.DialogHost;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import runtime.ComposerSentinel;

import screens.ConversationScreens;

public final class DialogContentLambda
        implements Function2 {

    public final int kind;
    public final ComposeDialog dialog;

    public DialogContentLambda(ComposeDialog dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        Composer composer2 = (Composer) composer;
        int intValue = ((Integer) changed).intValue();
        switch (this.kind) {
            case 0:
                // The low two bits of changed equal 2 only when the caller reports no input
                // change. shouldExecute combines that with the low bit to decide whether to
                // compose or skip to the group end.
                boolean shouldExecute = (intValue & 3) != 2;
                int i = intValue & 1;
                ComposerImpl composer3 = (ComposerImpl) composer2;
                if (composer3.shouldExecute(shouldExecute, i)) {
                    // Kind 1 is wrapped by composableLambda under a fixed key in this composer, so
                    // the nested content is not recreated on each pass.
                    MaterialThemeKt.MaterialTheme(null, null, null, (Function2) ComposableLambdas.composableLambda(-1668885558, new DialogContentLambda(this.dialog, 1), composer3), composer3, 3072, 7);
                } else {
                    composer3.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 1:
                boolean shouldExecute2 = (intValue & 3) != 2;
                int i2 = intValue & 1;
                ComposerImpl composer4 = (ComposerImpl) composer2;
                if (composer4.shouldExecute(shouldExecute2, i2)) {
                    ComposeDialog dialog = this.dialog;
                    // A new DismissAction is stored only when the slot is still
                    // ComposerSentinel.EMPTY or when the dialog reference differs from the last
                    // composition. This keeps the handler instance stable.
                    boolean changed2 = composer4.changed(dialog);
                    Object rememberedValue = composer4.rememberedValue();
                    if (changed2 || rememberedValue == ComposerSentinel.EMPTY) {
                        rememberedValue = new DismissAction(dialog, 0);
                        composer4.updateRememberedValue(rememberedValue);
                    }
                    // Dismissing through the host uses DismissAction kind 0, which calls
                    // finishAndReload and then closes the dialog.
                    DialogHost.showDialog((Function0) rememberedValue, (Function2) ComposableLambdas.composableLambda(-754594961, new DialogContentLambda(dialog, 2), composer4), composer4, 48);
                } else {
                    composer4.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            default:
                boolean shouldExecute3 = (intValue & 3) != 2;
                int i3 = intValue & 1;
                ComposerImpl composer5 = (ComposerImpl) composer2;
                if (composer5.shouldExecute(shouldExecute3, i3)) {
                    ComposeDialog dialog2 = this.dialog;
                    String jobId = dialog2.jobId;
                    String quoteId = dialog2.quoteId;
                    String clientId = dialog2.clientId;
                    String status = dialog2.status;
                    // The confirm and cancel actions each occupy one remembered slot. Because
                    // slots are positional, reordering or conditionally skipping one of these
                    // blocks would pair values with the wrong slot.
                    boolean changed3 = composer5.changed(dialog2);
                    Object rememberedValue2 = composer5.rememberedValue();
                    if (changed3 || rememberedValue2 == ComposerSentinel.EMPTY) {
                        rememberedValue2 = new DismissAction(dialog2, 1);
                        composer5.updateRememberedValue(rememberedValue2);
                    }
                    Function0 onConfirm = (Function0) rememberedValue2;
                    boolean changed4 = composer5.changed(dialog2);
                    Object rememberedValue3 = composer5.rememberedValue();
                    if (changed4 || rememberedValue3 == ComposerSentinel.EMPTY) {
                        rememberedValue3 = new DismissAction(dialog2, 2);
                        composer5.updateRememberedValue(rememberedValue3);
                    }

                    int i4 = 0;
                    Function0 onCancel = (Function0) rememberedValue3;
                    // onConfirm is DismissAction kind 1, which calls onAction. onCancel is kind 2,
                    // which calls finishAndReload. Both close the dialog afterwards.
                    ConversationScreens.showDialogButtons(i4, composer5, onConfirm, onCancel, jobId, quoteId, clientId, status);
                } else {
                    composer5.skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }
}
