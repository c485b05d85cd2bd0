/*
 * Callback that moves the camera zoom to a fixed slider stop. When the shared slider state differs
 * from the stop value, it asks AudioPlayerController to select that zoom and then stores the value
 * in the state.
 */
package ui.compose;

import android.content.Context;

import app.camera3.AudioPlayerController;

import kotlin.Unit;

import androidx.camera.view.LifecycleCameraController;

import kotlinx.coroutines.CoroutineScope;

import functions.ActionCallback;

import functions.ValueCallback;

import app.compose.state.FlowTarget;

public final class SliderValueUpdater implements ValueCallback {
    public final float $normalized;
    public final LifecycleCameraController $sliderSettings;
    public final ActionCallback $onChange;
    public final Context $context;
    public final int $steps;
    public final CoroutineScope $stateSource;
    public final FlowTarget $sliderState;
    public final float $step;

    public SliderValueUpdater(FlowTarget flowTarget, float f, LifecycleCameraController sliderSettings, CoroutineScope coroutineScopeHolder, Context context, float f2, int i, ActionCallback actionCallback) {
        this.$sliderState = flowTarget;
        this.$normalized = f;
        this.$sliderSettings = sliderSettings;
        this.$stateSource = coroutineScopeHolder;
        this.$context = context;
        this.$step = f2;
        this.$steps = i;
        this.$onChange = actionCallback;
    }

    @Override
    public final Object invoke(Object obj) {
        ((Boolean) obj).booleanValue();
        // The Boolean argument is unboxed but ignored, so the decision rests only on the state
        // value.
        float currentValue = ((Number) $sliderState.getValue()).floatValue();
        float normalized = $normalized;
        // Uses exact float equality. With state 0.5 and stop 0.75, selectZoom runs and the state
        // becomes 0.75, so a second call with the same stop does nothing.
        if (currentValue != normalized) {
            AudioPlayerController.Companion.selectZoom($sliderSettings, normalized, $stateSource, $context, $step, $steps, (kotlin.jvm.functions.Function0) $onChange);
            $sliderState.setValue(normalized);
        }
        return Unit.INSTANCE;
    }
}
