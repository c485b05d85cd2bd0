package app.job.compose;

import analytics.AnalyticsEvent;
import androidx.compose.runtime.State;
import app.compose.state.FlowTarget;

import com.pelnelor.lulaprovider.core.AppContext;

import focus.FocusController;

import functions.ActionCallback;
import functions.ValueCallback;

import kotlin.Unit;

import platform.CloseableController;
import platform.CloseableControllerImpl;

import material.InputFieldState;
import material.InputHolder;

/**
 * Index 0 handles a click on the message input. Any other index builds an InputFieldState instead
 * of returning Unit.
 */
public final class ViewClickLambda implements ActionCallback {
    // Selects which body invoke runs.
    public final int index;
    public final boolean flag;
    public final Object first;
    public final Object fourth;
    public final Object second;
    public final Object third;


    @Override
    public final Object invoke() {
        int i = this.index;
        Unit unit = Unit.INSTANCE;
        switch (i) {
            case 0:
                CloseableController closeableController = (CloseableController) this.first;
                FlowTarget flowTarget = (FlowTarget) this.second;
                State booleanStateHolder = (FlowTarget) this.third;
                FocusController focusController = (FocusController) this.fourth;
                // Nothing happens unless flag is set. The controller is closed when present and
                // the flow target is set to true. Focus is requested only when the third slot
                // holds non-empty text.
                if (this.flag) {
                    AnalyticsEvent analyticsEvent = AnalyticsEvent.AMPLITUDE_LOGIN;
                    AppContext.logEvent(null, "TYPE_MESSAGE_VIEW_CLICKED");
                    if (closeableController != null) {
                        ((CloseableControllerImpl) closeableController).close();
                    }
                    flowTarget.setValue(Boolean.TRUE);
                    if (((CharSequence) booleanStateHolder.getValue()).length() > 0) {
                        FocusController.requestFocus(focusController);
                    }
                }
                return unit;
            default:
                // Unlike index 0, this branch returns the new state object to the caller.
                InputFieldState inputFieldState = new InputFieldState(this.flag, (ActionCallback) this.first, (ActionCallback) this.second, (InputHolder) this.third, (ValueCallback) this.fourth);
                return inputFieldState;
        }
    }

    /**
     * The slot types must match the casts in the branch that i selects.
     */
    public ViewClickLambda(int i, Object obj, Object obj2, Object obj3, Object obj4, boolean z) {
        this.index = i;
        this.flag = z;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
        this.fourth = obj4;
    }
}
