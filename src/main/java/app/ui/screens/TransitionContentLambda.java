/*
 * Holds the arguments of one ImageContent.crossfadeImage call and repeats that call with whatever
 * composer it is invoked with. The same crossfade can then be composed again with unchanged inputs
 * and change flags.
 */
package app.ui.screens;

import androidx.compose.runtime.Composer;
import app.compose.state.ComposeRuntime;
import functions.BinaryFunction;
import kotlin.Unit;
import layout.ContentScale;
import painter.Painter;
import uicore.ComposeColors;
import uicore.ComposeModifier;

public final class TransitionContentLambda implements BinaryFunction {

    public final ScreenScope $$receiver;
    public final ComposeModifier $contentFrame;
    public final Painter $contentPainter;
    public final String $imageUrl;
    public final ComposeColors $modifier;
    public final ContentScale $scale;
    public final float $targetAlpha;
    public final boolean $reverse;
    /**
     * Change flags captured from the original call. invoke sets their lowest bit before passing
     * them through ComposeRuntime.updateChangedFlags, so 0x10 becomes 0x11.
     */
    public final int $$changed;

    public TransitionContentLambda(
            ScreenScope $receiver,
            ComposeModifier $contentFrame,
            Painter $contentPainter,
            String $imageUrl,
            ComposeColors $modifier,
            ContentScale $scale,
            float $targetAlpha,
            boolean $reverse,
            int $changed) {
        $$receiver = $receiver;
        this.$contentFrame = $contentFrame;
        this.$contentPainter = $contentPainter;
        this.$imageUrl = $imageUrl;
        this.$modifier = $modifier;
        this.$scale = $scale;
        this.$targetAlpha = $targetAlpha;
        this.$reverse = $reverse;
        $$changed = $changed;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        ImageContent.crossfadeImage($$receiver, $contentFrame, $contentPainter, $imageUrl, $modifier, $scale, $targetAlpha, $reverse, (Composer) composer, ComposeRuntime.updateChangedFlags($$changed | 0x1));
        return Unit.INSTANCE;
    }
}
