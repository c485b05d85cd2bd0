/*
 * Zero-argument action that clears alert state for an ApiRequest through
 * ChatComponents.resetAlertState, in one of six modes.
 */
package app.jobs.bindings;

import api.request.ApiRequest;
import androidx.compose.runtime.MutableState;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class ReleaseAction implements Function0 {
    public final int mode;

    /**
     * In the default mode Boolean.FALSE is written into this state.
     */
    public final MutableState state;

    public final ApiRequest request;

    public ReleaseAction(MutableState state, ApiRequest request, int mode) {
        this.mode = mode;
        this.state = state;
        this.request = request;
    }

    @Override
    public final Object invoke() {
        // Modes 0 to 4 behave identically; only the default branch, reached by any other mode,
        // first sets the state to false.
        switch(this.mode) {
            case 0:
                ChatComponents.resetAlertState(this.state, this.request);
                break;
            case 1:
                ChatComponents.resetAlertState(this.state, this.request);
                break;
            case 2:
                ChatComponents.resetAlertState(this.state, this.request);
                break;
            case 3:
                ChatComponents.resetAlertState(this.state, this.request);
                break;
            case 4:
                ChatComponents.resetAlertState(this.state, this.request);
                break;
            default:
                // The false write happens before resetAlertState, so that call sees the state
                // already false.
                this.state.setValue(Boolean.FALSE);
                ChatComponents.resetAlertState(this.state, this.request);
        }

        return Unit.INSTANCE;
    }
}
