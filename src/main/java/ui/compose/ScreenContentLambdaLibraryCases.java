package ui.compose;

/*
 * Library-only kind 1 of ScreenContentLambda, moved aside unchanged (same text) with its
 * constructor; this file is not built. It is the restart path of a three-slot Material layout
 * (slots, colors, scroll state, a height and content) that no app code builds; ScreenContentLambda
 * keeps kind 0, the camera zoom-stop row.
 */

/*
import app.ui.compose2.ButtonComposer;
import app.ui.compose2.ButtonState;
import app.compose.runtime.ComposableLambda;
import layout.ScreenLayout;
import screen.ScreenState;

public final class ScreenContentLambdaLibraryCases {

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

    public final Object invoke(Object composer, Object changedYu5) {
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
    }
}
*/
