/*
 * Builds the Compose content of a DateDialog in three nested levels chosen by kind. Kind 0 wraps
 * kind 1 in MaterialTheme. Kind 1 shows DialogHost with a remembered dismiss action and uses kind
 * 2 as its content. Any other kind draws ConversationScreens.showDateDialog from the dialog's
 * selection and date. The actions are LocalDismissAction instances: kind 0 dismisses, kind 1 runs
 * the dialog's callbacks and then dismisses, and kind 2 only dismisses.
 */
package app.quote.ui2;

import androidx.compose.material3.MaterialThemeKt;

import java.util.Date;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import lambdas.ComposableLambdas;

import popups.DialogHost;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import runtime.ComposerSentinel;

import screens.ConversationScreens;

public final class DateDialogContent
        implements Function2 {

    public final int kind;

    public final DateDialog dialog;

    public DateDialogContent(DateDialog dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        Composer composer2 = (Composer) composer;
        int intValue = ((Integer) changed).intValue();
        switch (this.kind) {
            case 0:
                // (changed & 3) != 2 tells shouldExecute whether an input may have changed. When
                // it returns false, skipToGroupEnd keeps the previous output instead of
                // recomposing this level.
                boolean shouldExecute = (intValue & 3) != 2;
                int i = intValue & 1;
                ComposerImpl composer3 = (ComposerImpl) composer2;
                if (composer3.shouldExecute(shouldExecute, i)) {
                    // The inner level is wrapped by composableLambda under a fixed key within this
                    // composer, so it keeps its identity across recompositions.
                    MaterialThemeKt.MaterialTheme(null, null, null, (Function2) ComposableLambdas.composableLambda(-1403118044, new DateDialogContent(this.dialog, 1), composer3), composer3, 3072, 7);
                } else {
                    composer3.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 1:
                boolean shouldExecute2 = (intValue & 3) != 2;
                int i2 = intValue & 1;
                ComposerImpl composer4 = (ComposerImpl) composer2;
                if (composer4.shouldExecute(shouldExecute2, i2)) {
                    DateDialog dialog = this.dialog;
                    // The action is rebuilt only on first composition, when the slot holds
                    // ComposerSentinel.EMPTY, or when a different dialog is passed. Otherwise
                    // DialogHost gets the same instance every time.
                    boolean changed2 = composer4.changed(dialog);
                    Object rememberedValue = composer4.rememberedValue();
                    if (changed2 || rememberedValue == ComposerSentinel.EMPTY) {
                        rememberedValue = new LocalDismissAction(dialog, 0);
                        composer4.updateRememberedValue(rememberedValue);
                    }
                    // Dismissing from the host goes through LocalDismissAction kind 0, which
                    // closes the dialog without calling its callbacks.
                    DialogHost.showDialog((Function0) rememberedValue, (Function2) ComposableLambdas.composableLambda(999369353, new DateDialogContent(dialog, 2), composer4), composer4, 48);
                } else {
                    composer4.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            default:
                boolean shouldExecute3 = (intValue & 3) != 2;
                int i3 = intValue & 1;
                ComposerImpl composer5 = (ComposerImpl) composer2;
                if (composer5.shouldExecute(shouldExecute3, i3)) {
                    DateDialog dialog2 = this.dialog;
                    Date date = dialog2.date;
                    TimerAction selection = dialog2.selection;
                    // Two remembered slots are read one after another. Remember slots are matched
                    // by position, so these two blocks must stay in this order.
                    boolean changed3 = composer5.changed(dialog2);
                    Object rememberedValue2 = composer5.rememberedValue();
                    if (changed3 || rememberedValue2 == ComposerSentinel.EMPTY) {
                        rememberedValue2 = new LocalDismissAction(dialog2, 1);
                        composer5.updateRememberedValue(rememberedValue2);
                    }
                    Function0 onConfirm = (Function0) rememberedValue2;
                    boolean changed4 = composer5.changed(dialog2);
                    Object rememberedValue3 = composer5.rememberedValue();
                    if (changed4 || rememberedValue3 == ComposerSentinel.EMPTY) {
                        rememberedValue3 = new LocalDismissAction(dialog2, 2);
                        composer5.updateRememberedValue(rememberedValue3);
                    }
                    // onConfirm (kind 1) runs callbacks.onAction before dismissing. The second
                    // action (kind 2) falls into LocalDismissAction's default branch and only
                    // dismisses.
                    ConversationScreens.showDateDialog(selection, date, onConfirm, (Function0) rememberedValue3, composer5, 0);
                } else {
                    composer5.skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }
}
