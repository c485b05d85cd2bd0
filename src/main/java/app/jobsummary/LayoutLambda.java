package app.jobsummary;

import app.compose.state.o_2;
import app.compose.state.v_2;

import r3.r_2;

import ro.a0_2;

public final class LayoutLambda implements gp.e_2 {

    public final float spacingEnd;
    public final r_2 selectorModifier;
    public final float paddingEnd;
    public final float paddingStart;

    /**
     * The last argument is ignored and only keeps this signature distinct.
     */
    public LayoutLambda(float spacingEnd, r_2 selectorModifier, float paddingEnd, float paddingStart, int unused) {
        this.spacingEnd = spacingEnd;
        this.selectorModifier = selectorModifier;
        this.paddingEnd = paddingEnd;
        this.paddingStart = paddingStart;
    }

    @Override
    public Object invoke(Object rawComposer, Object rawChanged) {
        o_2 composer = (o_2) rawComposer;
        ((Integer) rawChanged).getClass();
        // Passes v_2.I(1) as the changed flags, so the call ignores the incoming rawChanged.
        int y = v_2.I(1);
        JobSummaryKt.progressRing(spacingEnd, selectorModifier, paddingEnd, paddingStart, composer, y);
        return a0_2.a;
    }
}
