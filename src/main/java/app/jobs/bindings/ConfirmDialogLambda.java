/*
 * Restart lambda that re-invokes ButtonComponents.SmallButton with the text, enabled flag,
 * modifier, painter, click action and loading flag captured at construction.
 */
package app.jobs.bindings;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.painter.Painter;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final class ConfirmDialogLambda implements Function2 {
    public final String text;

    public final boolean enabled;

    public final Modifier modifier;

    public final Painter textStyle;

    public final Function0 onClick;

    public final boolean loading;

    public final int changed;

    /**
     * changed keeps the change flags of the original call for every later redraw.
     */
    public ConfirmDialogLambda(String text, boolean enabled, Modifier modifier, Painter textStyle, Function0 onClick, boolean loading, int changed) {
        this.text = text;
        this.enabled = enabled;
        this.modifier = modifier;
        this.textStyle = textStyle;
        this.onClick = onClick;
        this.loading = loading;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        ((Integer) changedArg).intValue();
        // The change flags handed to invoke are unboxed and discarded. Instead, the stored flags,
        // with bit 0 set and passed through updateChangedFlags, go to SmallButton.
        ButtonComponents.SmallButton(this.text, this.enabled, this.modifier, this.textStyle, this.onClick, this.loading, (Composer) composerArg, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
        return Unit.INSTANCE;
    }
}
