/*
 * Restart lambda with three actions that redraws ChatComponents.ImageEditSourceSheet in mode 0 and
 * ScreenLayout.Content in any other mode.
 */
package app.jobs.bindings;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import layout.ScreenLayout;
import kotlin.Unit;

public final class TripleLambda implements Function2 {
    public final int mode;

    public final Function0 firstAction;

    public final Function0 secondAction;

    public final Function0 thirdAction;

    /**
     * mode is the last argument; the int before it is not stored.
     */
    public TripleLambda(Function0 firstAction, Function0 secondAction, Function0 thirdAction, int i, int mode) {
        this.mode = mode;
        this.firstAction = firstAction;
        this.secondAction = secondAction;
        this.thirdAction = thirdAction;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int i = this.mode;
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        // Both calls pass the actions in the same order and use updateChangedFlags(1) instead of
        // stored flags; the flags handed to invoke are unboxed and ignored.
        switch (i) {
            case 0:
                ChatComponents.ImageEditSourceSheet(this.firstAction, this.secondAction, this.thirdAction, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
        }
        ScreenLayout.Content(this.firstAction, this.secondAction, this.thirdAction, composer, RecomposeScopeImplKt.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
