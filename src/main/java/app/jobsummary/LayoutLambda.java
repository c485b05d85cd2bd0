/*
 * Adapts JobSummaryKt.progressRing to a two-argument function over a Composer and a changed-flags
 * Integer: the four stored values are forwarded unchanged with the Composer, and the incoming
 * flags are only cast and replaced by v_2.I(1).
 */
package app.jobsummary;

import androidx.compose.runtime.Composer;
import app.compose.state.v_2;

import androidx.compose.ui.Modifier;

import ro.a0_2;

public final class LayoutLambda implements functions.BinaryFunction {

    public final float spacingEnd;
    public final Modifier selectorModifier;
    public final float paddingEnd;
    public final float paddingStart;

    /**
     * The final int is accepted but never stored.
     */
    public LayoutLambda(float spacingEnd, Modifier selectorModifier, float paddingEnd, float paddingStart, int unused) {
        this.spacingEnd = spacingEnd;
        this.selectorModifier = selectorModifier;
        this.paddingEnd = paddingEnd;
        this.paddingStart = paddingStart;
    }

    @Override
    public Object invoke(Object rawComposer, Object rawChanged) {
        Composer composer = (Composer) rawComposer;
        ((Integer) rawChanged).getClass();
        int y = v_2.I(1);
        JobSummaryKt.progressRing(spacingEnd, selectorModifier, paddingEnd, paddingStart, composer, y);
        return a0_2.a;
    }
}
