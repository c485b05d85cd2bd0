/*
 * Builds the Compose content of a ConfirmDialog in three nested levels chosen by kind. Kind 0 sets
 * up MaterialTheme around kind 1. Kind 1 shows DialogHost with a remembered PromptDismissAction
 * kind 0 as its dismiss handler and kind 2 as its content. Any other kind renders
 * ConversationScreens.showPromptDialog from the dialog's title, message and dismissible flag,
 * together with confirm and cancel actions. The nesting mirrors DialogContentLambda and
 * DateDialogContent, with only the dialog type and screen differing.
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

public final class PromptDialogContent
        implements Function2 {

    public final int kind;

    public final ConfirmDialog dialog;

    public PromptDialogContent(ConfirmDialog dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        Composer composer2 = (Composer) composer;
        int intValue = ((Integer) changed).intValue();
        switch (this.kind) {
            case 0:
                // shouldExecute gets whether the changed mask reports an input change ((changed &
                // 3) != 2) and its low bit. A false result skips this level and keeps its previous
                // output.
                boolean shouldExecute = (intValue & 3) != 2;
                int i = intValue & 1;
                ComposerImpl composer3 = (ComposerImpl) composer2;
                if (composer3.shouldExecute(shouldExecute, i)) {
                    // The inner level is kept by composableLambda under a fixed key, so it is
                    // reused across recompositions of this one.
                    MaterialThemeKt.MaterialTheme(null, null, null, (Function2) ComposableLambdas.composableLambda(184712700, new PromptDialogContent(this.dialog, 1), composer3), composer3, 3072, 7);
                } else {
                    composer3.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 1:
                boolean shouldExecute2 = (intValue & 3) != 2;
                int i2 = intValue & 1;
                ComposerImpl composer4 = (ComposerImpl) composer2;
                if (composer4.shouldExecute(shouldExecute2, i2)) {
                    ConfirmDialog dialog = this.dialog;
                    // The dismiss action is created on first composition, when the slot is
                    // ComposerSentinel.EMPTY, or when the dialog instance changes. Otherwise the
                    // stored one is passed again.
                    boolean changed2 = composer4.changed(dialog);
                    Object rememberedValue = composer4.rememberedValue();
                    if (changed2 || rememberedValue == ComposerSentinel.EMPTY) {
                        rememberedValue = new PromptDismissAction(dialog, 0);
                        composer4.updateRememberedValue(rememberedValue);
                    }
                    // Dismissing from the host goes through PromptDismissAction kind 0, which
                    // calls finishAndReload and then closes the dialog.
                    DialogHost.showDialog((Function0) rememberedValue, (Function2) ComposableLambdas.composableLambda(-185723231, new PromptDialogContent(dialog, 2), composer4), composer4, 48);
                } else {
                    composer4.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            default:
                boolean shouldExecute3 = (intValue & 3) != 2;
                int i3 = intValue & 1;
                ComposerImpl composer5 = (ComposerImpl) composer2;
                if (composer5.shouldExecute(shouldExecute3, i3)) {
                    ConfirmDialog dialog2 = this.dialog;
                    String title = dialog2.title;
                    String message = dialog2.message;
                    // dismissible must hold a Boolean, or null, for this cast to succeed.
                    Boolean dismissible = (Boolean) dialog2.dismissible;
                    // The two remember blocks below read consecutive positional slots, so their
                    // order must not change between compositions.
                    boolean changed3 = composer5.changed(dialog2);
                    Object rememberedValue2 = composer5.rememberedValue();
                    if (changed3 || rememberedValue2 == ComposerSentinel.EMPTY) {
                        rememberedValue2 = new PromptDismissAction(dialog2, 1);
                        composer5.updateRememberedValue(rememberedValue2);
                    }
                    Function0 onConfirm = (Function0) rememberedValue2;
                    boolean changed4 = composer5.changed(dialog2);
                    Object rememberedValue3 = composer5.rememberedValue();
                    if (changed4 || rememberedValue3 == ComposerSentinel.EMPTY) {
                        rememberedValue3 = new PromptDismissAction(dialog2, 2);
                        composer5.updateRememberedValue(rememberedValue3);
                    }

                    int i4 = 0;
                    Function0 onCancel = (Function0) rememberedValue3;
                    // onConfirm is PromptDismissAction kind 1, which calls onAction. onCancel is
                    // kind 2, which calls finishAndReload. Both then dismiss.
                    ConversationScreens.showPromptDialog(title, message, dismissible, onConfirm, onCancel, composer5, i4);
                } else {
                    composer5.skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }
}
