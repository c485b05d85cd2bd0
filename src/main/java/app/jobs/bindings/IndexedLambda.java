/*
 * Restart lambda that redraws one of six ChatComponents error alerts for an ApiRequest and its
 * MutableState. The mode given at construction picks the alert, and invoke rebuilds the change
 * flags the same way in every branch.
 */
package app.jobs.bindings;

import api.request.ApiRequest;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final class IndexedLambda implements Function2 {
    /**
     * 0 is the fallback error, 1 not found, 2 forbidden, 3 network error and 4 internal error. Any
     * other value, including negatives, shows the session-expired alert.
     */
    public final int mode;

    public final ApiRequest request;

    public final MutableState state;

    public final int changed;

    /**
     * mode is the last argument, after the change flags; both are plain ints, so swapping them
     * still compiles and selects a different alert.
     */
    public IndexedLambda(ApiRequest request, MutableState state, int changed, int mode) {
        this.mode = mode;
        this.request = request;
        this.state = state;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int i = this.mode;
        Composer composer = (Composer) composerArg;
        Integer num = (Integer) changedArg;
        switch (i) {
            case 0:
                num.intValue();
                // Each branch sets bit 0 of the stored flags before updateChangedFlags; the flags
                // handed to invoke are unboxed but not used.
                int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                ChatComponents.showFallbackErrorAlert(this.request, this.state, composer, changedFlags);
                break;
            case 1:
                num.intValue();
                int changedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                ChatComponents.showApiNotFoundAlert(this.request, this.state, composer, changedFlags2);
                break;
            case 2:
                num.intValue();
                int changedFlags3 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                ChatComponents.showForbiddenAlert(this.request, this.state, composer, changedFlags3);
                break;
            case 3:
                num.intValue();
                int changedFlags4 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                ChatComponents.showNetworkErrorAlert(this.request, this.state, composer, changedFlags4);
                break;
            case 4:
                num.intValue();
                int changedFlags5 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                ChatComponents.showInternalErrorAlert(this.request, this.state, composer, changedFlags5);
                break;
            // The default branch catches every mode outside 0 to 4, so a new alert needs its own
            // case ahead of it.
            default:
                num.intValue();
                int changedFlags6 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                ChatComponents.showSessionExpiredAlert(this.request, this.state, composer, changedFlags6);
        }

        return Unit.INSTANCE;
    }
}
