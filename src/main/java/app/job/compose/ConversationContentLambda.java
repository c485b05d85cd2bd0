/*
 * Composable body that forwards nine captured values unchanged into ChatComposables.MessageInput:
 * two flow states, the keyboard controller, two action callbacks, the pending message list, two
 * value callbacks and an enabled flag. All state is fixed at construction, so each invoke
 * recomposes the same input bar with those values.
 */
package app.job.compose;

import app.compose.state.FlowTarget;
import app.chat.ui.ChatComposables;
import androidx.compose.runtime.Composer;
import app.compose.state.ComposeRuntime;

import functions.ActionCallback;
import functions.BinaryFunction;
import functions.ValueCallback;

import androidx.compose.runtime.snapshots.SnapshotStateList;

import kotlin.Unit;

import androidx.compose.ui.platform.SoftwareKeyboardController;

public final class ConversationContentLambda implements BinaryFunction {
    public final SoftwareKeyboardController closeable;
    public final ActionCallback onAction;
    public final SnapshotStateList messages;
    public final ActionCallback onSecondaryAction;
    public final ValueCallback onValueChange;
    public final ValueCallback onStateChange;
    public final boolean enabled;
    public final FlowTarget inputState;
    public final FlowTarget messageState;

    public ConversationContentLambda(FlowTarget flowTarget, FlowTarget flowTarget2, SoftwareKeyboardController closeableController, ActionCallback actionCallback, SnapshotStateList messageList, ActionCallback actionCallback2, ValueCallback valueCallback, ValueCallback valueCallback2, boolean z, int i) {
        this.inputState = flowTarget;
        this.messageState = flowTarget2;
        this.closeable = closeableController;
        this.onAction = actionCallback;
        this.messages = messageList;
        this.onSecondaryAction = actionCallback2;
        this.onValueChange = valueCallback;
        this.onStateChange = valueCallback2;
        this.enabled = z;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // The order of the fields in this call is what gives each one its role in MessageInput.
        // The incoming flags int is only null-checked through getClass, and fixed flags are passed
        // instead.
        ChatComposables.MessageInput(this.inputState, this.messageState, this.closeable, this.onAction, this.messages, this.onSecondaryAction, this.onValueChange, this.onStateChange, this.enabled, composer, ComposeRuntime.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
