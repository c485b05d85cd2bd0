/*
 * Restart lambda for ButtonComponents.StyledButton. It holds the text, colors, size, painter,
 * click action, loading flag and two color values of the original call, so invoke can redraw the
 * button with a new composer.
 */
package app.jobs.bindings;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.painter.Painter;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final class LargeFieldLambda implements Function2 {
    public final String text;

    public final ButtonColors colors;

    public final boolean enabled;

    public final Modifier modifier;

    public final ButtonSize size;

    public final Function0 onClick;

    /**
     * A Painter, passed to StyledButton in the seventh argument position.
     */
    public final Painter textStyle;

    /**
     * contentColor and containerColor are both long values, so their order in the call must be
     * kept; swapping them still compiles.
     */
    public final long contentColor;

    public final boolean loading;

    public final long containerColor;

    /**
     * A TextStyle, passed as StyledButton's eleventh argument.
     */
    public final TextStyle screenState;

    public final int changed;

    public final int changed1;

    public final int defaults;

    public LargeFieldLambda(String text, ButtonColors colors, boolean enabled, Modifier modifier, ButtonSize size, Function0 onClick, Painter textStyle, long contentColor, boolean loading, long containerColor, TextStyle screenState, int changed, int changed1, int defaults) {
        this.text = text;
        this.colors = colors;
        this.enabled = enabled;
        this.modifier = modifier;
        this.size = size;
        this.onClick = onClick;
        this.textStyle = textStyle;
        this.contentColor = contentColor;
        this.loading = loading;
        this.containerColor = containerColor;
        this.screenState = screenState;
        this.changed = changed;
        this.changed1 = changed1;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        ((Integer) changedArg).intValue();
        // The first flags word gets bit 0 set before updateChangedFlags, the second is only
        // rebased, and defaults goes through unchanged. The flags handed to invoke are unboxed and
        // ignored.
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        int changedFlags1 = RecomposeScopeImplKt.updateChangedFlags(this.changed1);
        ButtonComponents.StyledButton(this.text, this.colors, this.enabled, this.modifier, this.size, this.onClick, this.textStyle, this.contentColor, this.loading, this.containerColor, this.screenState, (Composer) composerArg, changedFlags, changedFlags1, this.defaults);
        return Unit.INSTANCE;
    }
}
