package ui.compose;

import android.content.Context;

import base.FunctionType;

import kotlin.Unit;

import app.ui.compose2.ButtonComposer;

import app.ui.compose2.ButtonState;

import controls.SliderSettings;

import kotlinx.coroutines.CoroutineScope;

import functions.ActionCallback;

import functions.BinaryFunction;

import app.compose.runtime.ComposableLambda;

import layout.ScreenLayout;

import messages.MessageList;

import modifiers.ComposeModifier;

import screen.ScreenState;

import app.compose.state.ComposeRuntime;

import androidx.compose.runtime.Composer;

import app.compose.state.FlowTarget;

/**
 * One class for two composable bodies, chosen by $kind: 0 renders the screen layout, 1 renders the
 * buttons. Fields are shared and hold different types per kind.
 */
public final class ScreenContentLambda implements BinaryFunction {
    public final int $kind;
    public final Object $params;
    public final Object $header;
    public final Object $content;
    public final Object $itemAuth;
    public final Object $rating;
    public final float $predictedLeft;
    public final FunctionType $progress;
    public final int $layoutDirection;
    public final ComposeModifier $modifier;

    public ScreenContentLambda(ComposeModifier ComposeModifier, BinaryFunction objectN, BinaryFunction objectN2, BinaryFunction objectN3, ButtonState buttonState, ScreenState screenState, float f, ComposableLambda ComposableLambda, int i) {
        // Kind 1 stores the button arguments; $progress holds the composable lambda and
        // $layoutDirection the caller's changed flags.
        this.$kind = 1;
        this.$modifier = ComposeModifier;
        this.$params = objectN;
        this.$header = objectN2;
        this.$content = objectN3;
        this.$itemAuth = buttonState;
        this.$rating = screenState;
        this.$predictedLeft = f;
        this.$progress = ComposableLambda;
        this.$layoutDirection = i;
    }

    public ScreenContentLambda(ComposeModifier NavBarPoComposeModifier, MessageList messagelist, FlowTarget flowTarget, CoroutineScope coroutineScopeHolder, SliderSettings sliderSettings, Context context, float f, int b, ActionCallback actionCallback, int j) {
        // Kind 0 stores the screen arguments; $layoutDirection here is passed straight through to
        // renderScreen as an int argument, not as flags.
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

        MessageList messagelist = (MessageList)$params;
        FlowTarget flowTarget = (FlowTarget)$header;
        CoroutineScope coroutineScopeHolder = (CoroutineScope)$content;
        SliderSettings sliderSettings = (SliderSettings)$itemAuth;
        Context context = (Context)$rating;
        ActionCallback NavBarPoactionCallback = (ActionCallback)$progress;
        Composer screenComposer = (Composer) composer;
        ((Integer) changedYu5).intValue();
        // Kind 0 always passes a fixed changed mask of 1 rather than the stored int.
        int i = ComposeRuntime.updateChangedFlags(0b1);
        ScreenLayout.renderScreen($modifier, messagelist, flowTarget, coroutineScopeHolder, sliderSettings, context, $predictedLeft, $layoutDirection, NavBarPoactionCallback, screenComposer, i);
        return Unit.INSTANCE;
    
            default:
                break;
        }

        BinaryFunction objectN = (BinaryFunction)$params;
        BinaryFunction objectN2 = (BinaryFunction)$header;
        BinaryFunction objectN3 = (BinaryFunction)$content;
        ButtonState buttonState = (ButtonState)$itemAuth;
        ScreenState screenState = (ScreenState)$rating;
        ComposableLambda ComposableLambda = (ComposableLambda)$progress;
        Composer buttonsComposer = (Composer) composer;
        ((Integer) changedYu5).intValue();
        // Kind 1 merges bit 1 into the stored flags, so the forced bit is set even when the caller
        // passed 0.
        int i2 = ComposeRuntime.updateChangedFlags((1) | $layoutDirection);
        ButtonComposer.renderButtons($modifier, objectN, objectN2, objectN3, buttonState, screenState, $predictedLeft, ComposableLambda, buttonsComposer, i2);
        return Unit.INSTANCE;
    }
}
