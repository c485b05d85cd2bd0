/*
 * Captures twenty values and, when invoked with a composer, passes all of them to
 * AudioPlayerController.render along with that composer and flags from
 * ComposeRuntime.updateChangedFlags(1). The second argument of invoke is not read, so every call
 * renders with the same fixed flags.
 */
package app.camera2;

import android.content.Context;

import app.collections.MessageList;

import app.compose.state.ComposeRuntime;
import androidx.compose.runtime.Composer;
import app.compose.state.FloatValueState;
import app.compose.state.IntValueState;

import app.compose.ui.ComposeModifier;

import app.coroutines.AppScope;

import app.dispatch3.AppHost;
import app.dispatch3.CoroutineScopeHolder;

import functions.ActionCallback;
import functions.BinaryFunction;
import functions.ValueCallback;

import kotlin.Unit;

import app.player.AudioPlayerController;

import ui.state.CameraScreenState;

import java.util.concurrent.ExecutorService;

public final class ComposerContent implements BinaryFunction {
    public final IntValueState intState;
    public final ExecutorService executor;
    public final ActionCallback firstAction;
    public final ActionCallback secondAction;
    public final ActionCallback thirdAction;
    public final FloatValueState floatState;
    public final ActionCallback fourthAction;
    public final ActionCallback fifthAction;
    public final AppScope appScope;
    public final CoroutineScopeHolder scopeHolder;
    public final ComposeModifier modifier;
    public final ValueCallback valueCallback;
    public final float scale;
    public final MessageList messages;
    public final MessageList pendingMessages;
    public final CameraScreenState state;
    public final ActionCallback lastAction;
    public final ActionCallback actionCallback;
    public final Context context;
    public final AppHost appHost;

    /**
     * The parameters here are in the order render expects, while the field declarations above
     * follow another order; a new value has to be added at matching positions in this constructor
     * and in the render call.
     */
    public ComposerContent(ValueCallback valueCallback, ActionCallback actionCallback, ComposeModifier modifier, Context context, CameraScreenState state, ActionCallback firstAction, ActionCallback secondAction, ActionCallback thirdAction, ActionCallback fourthAction, ActionCallback fifthAction, float scale, AppScope appScope, MessageList messages, FloatValueState floatState, CoroutineScopeHolder scopeHolder, IntValueState intState, ExecutorService executor, AppHost appHost, MessageList pendingMessages, ActionCallback lastAction, int unused) {
        this.valueCallback = valueCallback;
        this.actionCallback = actionCallback;
        this.modifier = modifier;
        this.context = context;
        this.state = state;
        this.firstAction = firstAction;
        this.secondAction = secondAction;
        this.thirdAction = thirdAction;
        this.fourthAction = fourthAction;
        this.fifthAction = fifthAction;
        this.scale = scale;
        this.appScope = appScope;
        this.messages = messages;
        this.floatState = floatState;
        this.scopeHolder = scopeHolder;
        this.intState = intState;
        this.executor = executor;
        this.appHost = appHost;
        this.pendingMessages = pendingMessages;
        this.lastAction = lastAction;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument must be a Composer; any other type fails here with a
        // ClassCastException.
        Composer composer = (Composer) obj;
        int flags = ComposeRuntime.updateChangedFlags(1);
        // Every field is passed exactly as captured, with no null check here, so a null reaches
        // render unchanged.
        AudioPlayerController.render(valueCallback, actionCallback, modifier, context, state, firstAction, secondAction, thirdAction, fourthAction, fifthAction, scale, appScope, messages, floatState, scopeHolder, intState, executor, appHost, pendingMessages, lastAction, composer, flags);
        return Unit.INSTANCE;
    }
}
