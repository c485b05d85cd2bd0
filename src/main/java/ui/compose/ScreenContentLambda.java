/*
 * Compose content lambda that forwards its captured values to ZoomControlsKt.ZoomStopsSlider when
 * invoked with a composer and change flags. The constructor stores the modifier, message list,
 * float state, coroutine scope, camera controller, context, a float, an int and a callback in
 * generically named fields. invoke casts each field back to its type before the call.
 */
package ui.compose;

import android.content.Context;

import kotlin.Function;

import app.camera.controls.ZoomControlsKt;

import kotlin.Unit;

import androidx.camera.view.LifecycleCameraController;

import kotlinx.coroutines.CoroutineScope;

import functions.ActionCallback;

import functions.BinaryFunction;

import java.util.List;

import androidx.compose.ui.Modifier;

import app.compose.state.ComposeRuntime;

import androidx.compose.runtime.Composer;

import androidx.compose.runtime.MutableFloatState;

public final class ScreenContentLambda implements BinaryFunction {
    public final int $kind;
    /**
     * Holds the message List. $header, $content, $itemAuth and $rating hold the float state,
     * scope, camera controller and context, and $progress holds the callback.
     */
    public final Object $params;
    public final Object $header;
    public final Object $content;
    public final Object $itemAuth;
    public final Object $rating;
    public final float $predictedLeft;
    public final Function $progress;
    public final int $layoutDirection;
    public final Modifier $modifier;

    public ScreenContentLambda(Modifier NavBarPoComposeModifier, List messagelist, MutableFloatState flowTarget, CoroutineScope coroutineScopeHolder, LifecycleCameraController sliderSettings, Context context, float f, int b, ActionCallback actionCallback, int j) {
        // The constructor sets only kind 0, so invoke reaches the slider call.
        this.$kind = 0;
        this.$modifier = NavBarPoComposeModifier;
        this.$params = messagelist;
        this.$header = flowTarget;
        this.$content = coroutineScopeHolder;
        this.$itemAuth = sliderSettings;
        this.$rating = context;
        this.$predictedLeft = f;
        this.$layoutDirection = b;
        this.$progress = actionCallback;
    }

    @Override
    public final Object invoke(Object composer, Object changedYu5) {
        switch($kind) {
            case 0:

        List messagelist = (List)$params;
        MutableFloatState flowTarget = (MutableFloatState)$header;
        CoroutineScope coroutineScopeHolder = (CoroutineScope)$content;
        LifecycleCameraController sliderSettings = (LifecycleCameraController)$itemAuth;
        Context context = (Context)$rating;
        ActionCallback NavBarPoactionCallback = (ActionCallback)$progress;
        Composer screenComposer = (Composer) composer;
        ((Integer) changedYu5).intValue();
        // The incoming changed value is unboxed but not passed on; the flags are recomputed from
        // 0b1 on each call.
        int i = ComposeRuntime.updateChangedFlags(0b1);
        ZoomControlsKt.ZoomStopsSlider($modifier, messagelist, flowTarget, coroutineScopeHolder, sliderSettings, context, $predictedLeft, $layoutDirection, NavBarPoactionCallback, screenComposer, i);
        return Unit.INSTANCE;
    
            default:
                break;
        }

        return Unit.INSTANCE;
    }
}
