/*
 * Callback with two uses picked by index. Index 0 handles a tap on the message input: it logs the
 * tap, shows the keyboard, marks a state true and focuses the field when it already holds text.
 * Any other index builds and returns a new material3 SheetState from the stored values. The four
 * Object fields are cast according to the index, so callers must pass them in the order invoke
 * expects.
 */
package app.job.compose;

import analytics.AnalyticsEvent;
import androidx.compose.runtime.State;
import app.compose.state.FlowTarget;

import com.pelnelor.lulaprovider.core.AppContext;

import androidx.compose.ui.focus.FocusRequester;
import focus.FocusController;

import functions.ActionCallback;
import functions.ValueCallback;

import kotlin.Unit;

import androidx.compose.ui.platform.SoftwareKeyboardController;
import androidx.compose.runtime.MutableState;

import androidx.compose.material3.SheetState;
import androidx.compose.material3.SheetValue;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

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
                SoftwareKeyboardController closeableController = (SoftwareKeyboardController) this.first;
                MutableState flowTarget = (MutableState) this.second;
                State booleanStateHolder = (State) this.third;
                FocusRequester focusController = (FocusRequester) this.fourth;
                // When flag is false the tap does nothing at all.
                if (this.flag) {
                    AnalyticsEvent analyticsEvent = AnalyticsEvent.AMPLITUDE_LOGIN;
                    AppContext.logEvent(null, "TYPE_MESSAGE_VIEW_CLICKED");
                    // A null keyboard controller only skips showing the keyboard; the state is
                    // still set to true.
                    if (closeableController != null) {
                        closeableController.show();
                    }
                    flowTarget.setValue(Boolean.TRUE);
                    // The third state must hold a non-null CharSequence, and focus is requested
                    // only when it is non-empty: a draft of "hi" gets focus, while an empty draft
                    // does not.
                    if (((CharSequence) booleanStateHolder.getValue()).length() > 0) {
                        FocusController.requestFocus(focusController);
                    }
                }
                return unit;
            default:
                // Returns the SheetState itself instead of Unit, so this index works as a factory;
                // flag is passed first and false last.
                SheetState inputFieldState = new SheetState(this.flag, (Function0) this.first, (Function0) this.second, (SheetValue) this.third, (Function1) this.fourth, false);
                return inputFieldState;
        }
    }

    public ViewClickLambda(int i, Object obj, Object obj2, Object obj3, Object obj4, boolean z) {
        this.index = i;
        this.flag = z;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
        this.fourth = obj4;
    }
}
