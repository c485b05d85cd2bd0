/*
 * Composable body that passes one text, action callback and enabled flag to either
 * ChatComposables.AlertMessage for index 0 or JobSummaryKt.improvementItem for index 1. The
 * constructor's parameter order picks the index: (String, callback, boolean) gives 1 and (boolean,
 * String, callback) gives 0.
 */
package app.job.compose;

import app.chat.ui.ChatComposables;
import androidx.compose.runtime.Composer;
import app.compose.state.ComposeRuntime;
import app.jobsummary.JobSummaryKt;

import functions.ActionCallback;
import functions.BinaryFunction;

import kotlin.Unit;

public final class ToggleActionLambda implements BinaryFunction {
    // Selects which body invoke runs.
    public final int index;
    public final ActionCallback action;
    public final boolean enabled;
    public final String text;

    public ToggleActionLambda(String str, ActionCallback actionCallback, boolean z, int i) {
        this.index = 1;
        this.text = str;
        this.action = actionCallback;
        this.enabled = z;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Unit unit = Unit.INSTANCE;
        switch (this.index) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                String str = this.text;
                // The incoming flags are only null-checked; fixed flags go first, then the
                // composer, action, text and enabled flag.
                ChatComposables.AlertMessage(ComposeRuntime.updateChangedFlags(1), composer, this.action, str, this.enabled);
                return unit;
            default:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).getClass();
                String str2 = this.text;
                JobSummaryKt.improvementItem(ComposeRuntime.updateChangedFlags(1), composer2, this.action, str2, this.enabled);
                return unit;
        }
    }

    /**
     * Enabled-first parameter order selects the alert body, index 0.
     */
    public ToggleActionLambda(boolean z, String str, ActionCallback actionCallback, int i) {
        this.index = 0;
        this.enabled = z;
        this.text = str;
        this.action = actionCallback;
    }
}
