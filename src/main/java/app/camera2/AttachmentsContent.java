/*
 * Composes the camera screen's attachment bar for one composer pass and picks one of two layouts
 * from state.shouldShowImagePreviewView. With a preview showing, it passes firstAction,
 * secondAction and the size of messages to ScreenLayout.previewBar. Otherwise it builds two
 * callbacks, keeps them in the composer's remembered slots, and passes them with lastAction to
 * ScreenLayout.attachmentActions. The twelve constructor values are held in final fields and read
 * in invoke, which expects a ComposerImpl and an Integer of changed flags.
 */
package app.camera2;

import app.camera.ui.ScreenLayout;

import java.util.List;

import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.MutableFloatState;
import androidx.compose.runtime.MutableIntState;
import app.compose.state.SlotMarkers;

import kotlinx.coroutines.CoroutineScope;

import app.dispatch.Operations;

import androidx.camera.view.LifecycleCameraController;

import functions.ActionCallback;
import functions.BinaryFunction;
import functions.ValueCallback;

import kotlin.Unit;

import ui.state.CameraScreenState;

import java.util.concurrent.ExecutorService;

public final class AttachmentsContent implements BinaryFunction {
    public final CameraScreenState state;
    public final List messages;
    public final ActionCallback firstAction;
    public final ActionCallback secondAction;
    public final MutableIntState intState;
    public final LifecycleCameraController scopeHolder;
    public final MutableFloatState floatState;
    public final ActionCallback thirdAction;
    public final CoroutineScope appScope;
    public final ExecutorService executor;
    public final ValueCallback valueCallback;
    public final ActionCallback lastAction;

    public AttachmentsContent(CameraScreenState state, List messages, ActionCallback firstAction, ActionCallback secondAction, MutableIntState intState, LifecycleCameraController scopeHolder, MutableFloatState floatState, ActionCallback thirdAction, CoroutineScope appScope, ExecutorService executor, ValueCallback valueCallback, ActionCallback lastAction) {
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
        // When the low two bits of the flags equal 2, no argument is reported as changed; if the
        // composer also allows skipping, the body is skipped and the earlier output stays.
        if (!composer.shouldExecute((intVal & 3) != 2, intVal & 1)) {
            composer.skipToGroupEnd();
        } else {
            if (state.shouldShowImagePreviewView) {
                // Each branch opens its own replace group with a distinct key, so switching
                // between preview and actions replaces that part of the slot table instead of
                // reusing the other branch's remembered values.
                composer.startReplaceGroup(-2017576862);
                int messageCount = messages.size();
                ScreenLayout.previewBar(firstAction, secondAction, messageCount, composer, 0);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(-2017316431);
                // The first callback is rebuilt only when intState, scopeHolder or floatState
                // changed, or when the slot still holds the empty marker on the first pass;
                // otherwise the stored instance is reused, so attachmentActions sees the same
                // object.
                boolean changed = composer.changed(intState);
                changed |= composer.changedInstance(scopeHolder);
                changed |= composer.changed(floatState);
                Object remembered = composer.rememberedValue();
                if (changed || remembered == SlotMarkers.empty) {
                    remembered = new Operations(intState, scopeHolder, floatState, 14);
                    composer.updateRememberedValue(remembered);
                }
                ActionCallback videoAction = (ActionCallback) remembered;

                // The non-short-circuit | makes every changed call run on each pass, because each
                // call compares against and stores into its own slot; with || a change found early
                // would leave the later slots unvisited and out of step.
                boolean n = composer.changedInstance(state) | composer.changed(intState) | composer.changedInstance(scopeHolder);
                ActionCallback third = thirdAction;
                n |= composer.changed(third);
                CoroutineScope scope = appScope;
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

                ScreenLayout.attachmentActions(videoAction, (ActionCallback) rememberedAction, lastAction, composer, 0);
                composer.endReplaceGroup();
            }
        }
        return Unit.INSTANCE;
    }
}
