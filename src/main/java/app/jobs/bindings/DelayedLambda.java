/*
 * Restart lambda for two composables that share one parameter shape: built with a Modifier it
 * redraws ChatComponents.LabeledRow, and built with a Function2 it redraws
 * ButtonComposer.DelayedContainer. The constructor chosen fixes mode, and invoke switches on it,
 * passing color, contentColor, elevation and content through unchanged.
 */
package app.jobs.bindings;

import app.ui.compose2.ButtonComposer;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.ui.Modifier;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final class DelayedLambda implements Function2 {
    /**
     * 0 from the Modifier constructor, 1 from the Function2 constructor; only 0 reaches
     * LabeledRow.
     */
    public final int mode;

    /** A modifier in mode 0, a composable function otherwise. */
    public final Object modifierOrContent;

    public final long color;

    public final long contentColor;

    public final float elevation;

    public final ComposableLambda content;

    public final int changed;

    /**
     * Selects mode 1, so invoke later casts modifierOrContent to Function2.
     */
    public DelayedLambda(Function2 function, long color, long contentColor, float elevation, ComposableLambda content, int changed) {
        this.mode = 1;
        this.modifierOrContent = function;
        this.color = color;
        this.contentColor = contentColor;
        this.elevation = elevation;
        this.content = content;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int i = this.mode;
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        int changedFlags;
        // Both branches compute the same flags: the stored change flags with bit 0 set, rebased by
        // updateChangedFlags. Only the callee and the cast of modifierOrContent differ.
        switch (i) {
            case 0:
                changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                ChatComponents.LabeledRow((Modifier) this.modifierOrContent, this.color, this.contentColor, this.elevation, this.content, composer, changedFlags);
                break;
            default:
                changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                ButtonComposer.DelayedContainer((Function2) this.modifierOrContent, this.color, this.contentColor, this.elevation, this.content, composer, changedFlags);
                break;
        }
        return Unit.INSTANCE;
    }

    /**
     * Selects mode 0, so invoke later casts modifierOrContent to Modifier.
     */
    public DelayedLambda(Modifier modifier, long color, long contentColor, float elevation, ComposableLambda content, int changed) {
        this.mode = 0;
        this.modifierOrContent = modifier;
        this.color = color;
        this.contentColor = contentColor;
        this.elevation = elevation;
        this.content = content;
        this.changed = changed;
    }
}
