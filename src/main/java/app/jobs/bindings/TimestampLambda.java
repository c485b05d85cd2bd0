/*
 * Restart lambda that redraws ButtonComponents.IconLabel with a captured painter, color, text and
 * TextStyle.
 */
package app.jobs.bindings;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.graphics.painter.Painter;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final class TimestampLambda implements Function2 {
    public final Painter textStyle;

    public final long color;

    public final String text;

    public final TextStyle screenState;

    /**
     * The trailing int is not stored.
     */
    public TimestampLambda(Painter textStyle, long color, String text, TextStyle screenState, int i) {
        this.textStyle = textStyle;
        this.color = color;
        this.text = text;
        this.screenState = screenState;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        ((Integer) changedArg).intValue();
        // Flags are always updateChangedFlags(9), a fixed value; the flags handed to invoke are
        // unboxed and ignored.
        ButtonComponents.IconLabel(this.textStyle, this.color, this.text, this.screenState, (Composer) composerArg, RecomposeScopeImplKt.updateChangedFlags(9));
        return Unit.INSTANCE;
    }
}
