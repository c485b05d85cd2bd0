/*
 * Composable body that, when the composer lets it run, wraps a FabContent into a composable
 * lambda. FabContent is built from the stored float and inner content. The lambda goes to
 * Surfaces.draw with the stored long and ScreenState; otherwise the group is skipped.
 */
package app.ui.compose2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import app.dispatch.Surfaces;

import androidx.compose.runtime.internal.ComposableLambda;
import lambdas.ComposableLambdas;

import functions.BinaryFunction;

import kotlin.Unit;

import screens.ScreenState;

import tokens.SizeTokens;

public final class CircularProgressContent implements BinaryFunction {
    public final ScreenState color;
    public final BinaryFunction content;
    public final float strokeWidth;
    public final long strokeOffset;

    public CircularProgressContent(long j, ScreenState screenState, float f, BinaryFunction content) {
        float f2 = SizeTokens.baseSize;
        this.strokeOffset = j;
        this.color = screenState;
        this.strokeWidth = f;
        this.content = content;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int flags = ((Number) obj2).intValue();
        // changed is false only when the low two bits equal 2. For example, flags 6 gives 6&3=2,
        // so false, and flags 7 gives 3, so true. It goes to shouldRun along with the low bit.
        boolean changed = (flags & 3) != 2;
        int i = flags & 1;
        ComposerImpl composerImpl = (ComposerImpl) composer;
        if (composerImpl.shouldRun(i, changed)) {
            float f = SizeTokens.baseSize;
            BinaryFunction content = this.content;
            float f2 = this.strokeWidth;
            // The lambda is created on every run under a fixed key, with the inner content and
            // float captured at construction.
            ComposableLambda lambda = ComposableLambdas.create(-1767363041, new FabContent(f2, content), composerImpl);
            Surfaces.draw(this.strokeOffset, this.color, lambda, composerImpl, 384);
        } else {
            composerImpl.skipGroup();
        }
        return Unit.INSTANCE;
    }
}
