/*
 * Restart lambda holding two actions. It redraws ChatComponents.PermissionDialog in mode 0, or a
 * placeholder from PlaceholderBuilder in any other mode.
 */
package app.jobs.bindings;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import placeholder.PlaceholderBuilder;
import kotlin.Unit;

public final class PriceLambda implements Function2 {
    public final int mode;

    public final Function0 firstAction;

    public final Function0 secondAction;

    /**
     * The first int is not stored; mode comes from the second.
     */
    public PriceLambda(int i, int mode, Function0 firstAction, Function0 secondAction) {
        this.mode = mode;
        this.firstAction = firstAction;
        this.secondAction = secondAction;
    }

    @Override
    public final Object invoke(Object composerArg, Object changed) {
        int i = this.mode;
        Composer composer = (Composer) composerArg;
        ((Integer) changed).intValue();
        Function0 firstAction = this.firstAction;
        switch (i) {
            case 0:
                // The two branches pass different fixed values, 7 and 1, to updateChangedFlags. No
                // change flags are stored in this class, and those handed to invoke are unboxed
                // and ignored.
                ChatComponents.PermissionDialog(firstAction, this.secondAction, composer, RecomposeScopeImplKt.updateChangedFlags(7));
                return Unit.INSTANCE;
            default:
                PlaceholderBuilder.buildPlaceholder(firstAction, this.secondAction, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
        }
    }
}
