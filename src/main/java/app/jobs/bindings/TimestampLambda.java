package app.jobs.bindings;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import c5.q0;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

/**
 * Restart body for LabelWithIcon. The trailing constructor int is not stored, and the flags are
 * always derived from the constant 9.
 */
public final class TimestampLambda implements Function2 {
    public final d4.b_2 textStyle;

    public final long color;

    public final String text;

    public final q0 screenState;

    public TimestampLambda(d4.b_2 textStyle, long color, String text, q0 screenState, int i) {
        this.textStyle = textStyle;
        this.color = color;
        this.text = text;
        this.screenState = screenState;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        ((Integer) changedArg).intValue();
        ButtonComponents.LabelWithIcon(this.textStyle, this.color, this.text, this.screenState, (Composer) composerArg, RecomposeScopeImplKt.updateChangedFlags(9));
        return Unit.INSTANCE;
    }
}
