package app.camera2;

import app.camera.ui.ScreenLayout;

import app.collections.MessageList;

import androidx.compose.runtime.ComposerImpl;
import app.compose.state.FloatValueState;
import app.compose.state.IntValueState;
import app.compose.state.SlotMarkers;

import app.coroutines.AppScope;

import app.dispatch.Operations;

import app.dispatch3.CoroutineScopeHolder;

import functions.ActionCallback;
import functions.BinaryFunction;
import functions.ValueCallback;

import kotlin.Unit;

import ui.state.CameraScreenState;

import java.util.concurrent.ExecutorService;

/**
 * Composable content for the attachment area. It shows a preview bar with the message count while
 * the image preview is visible, and otherwise the attachment action buttons.
 */
public final class AttachmentsContent implements BinaryFunction {
    public final CameraScreenState state;
    public final MessageList messages;
    public final ActionCallback firstAction;
    public final ActionCallback secondAction;
    public final IntValueState intState;
    public final CoroutineScopeHolder scopeHolder;
    public final FloatValueState floatState;
    public final ActionCallback thirdAction;
    public final AppScope appScope;
    public final ExecutorService executor;
    public final ValueCallback valueCallback;
    public final ActionCallback lastAction;

    public AttachmentsContent(CameraScreenState state, MessageList messages, ActionCallback firstAction, ActionCallback secondAction, IntValueState intState, CoroutineScopeHolder scopeHolder, FloatValueState floatState, ActionCallback thirdAction, AppScope appScope, ExecutorService executor, ValueCallback valueCallback, ActionCallback lastAction) {
        this.state = state;
        this.messages = messages;
        this.firstAction = firstAction;
        this.secondAction = secondAction;
        this.intState = intState;
        this.scopeHolder = scopeHolder;
        this.floatState = floatState;
        this.thirdAction = thirdAction;
        this.appScope = appScope;
        this.executor = executor;
        this.valueCallback = valueCallback;
        this.lastAction = lastAction;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ComposerImpl composer = (ComposerImpl) obj;
        int intVal = (Integer) obj2;
        // Skips the whole body when the low flag bits equal 2, meaning no input changed.
        if (!composer.shouldExecute(intVal & 1, (intVal & 3) != 2)) {
            composer.skipToGroupEnd();
        } else {
            if (state.shouldShowImagePreviewView) {
                // Distinct group keys per branch keep the preview bar and the action row in
                // separate slot groups.
                composer.startReplaceGroup(-2017576862);
                int messageCount = messages.size();
                ScreenLayout.previewBar(firstAction, secondAction, messageCount, composer, 0);
                composer.end(false);
            } else {
                composer.startReplaceGroup(-2017316431);
                // The video action is rebuilt only when one of the three states it captures
                // changes, or when the slot is still empty.
                boolean changed = composer.changed(intState);
                changed |= composer.changedInstance(scopeHolder);
                changed |= composer.changed(floatState);
                Object remembered = composer.rememberedValue();
                if (changed || remembered == SlotMarkers.empty) {
                    remembered = new Operations(intState, scopeHolder, floatState, 14);
                    composer.updateRememberedValue(remembered);
                }
                ActionCallback videoAction = (ActionCallback) remembered;

                // Every value captured by the second action is a key here. Adding a captured value
                // without also checking it would leave a stale action in the slot.
                boolean n = composer.changedInstance(state) | composer.changed(intState) | composer.changedInstance(scopeHolder);
                ActionCallback third = thirdAction;
                n |= composer.changed(third);
                AppScope scope = appScope;
                n |= composer.changedInstance(scope);
                ExecutorService executorRef = executor;
                n |= composer.changedInstance(executorRef);
                ValueCallback callback = valueCallback;
                n |= composer.changed(callback);
                Object rememberedAction = composer.rememberedValue();
                if (n || rememberedAction == SlotMarkers.empty) {
                    io.intercom.android.sdk.m5.conversation.ui.components.composer.c_2 action = new io.intercom.android.sdk.m5.conversation.ui.components.composer.c_2(state,
                            intState, scopeHolder, third, scope, executorRef, callback);
                    composer.updateRememberedValue(action);
                    rememberedAction = action;
                }

                // lastAction is passed straight through and is not remembered, so a new instance
                // reaches attachmentActions on every recomposition.
                ScreenLayout.attachmentActions(videoAction, (ActionCallback) rememberedAction, lastAction, composer, 0);
                composer.end(false);
            }
        }
        return Unit.INSTANCE;
    }
}
