/*
 * Restart lambda that calls ChatComponents.AiTextField again with the text-field state, callbacks,
 * label, line limits, color, job status and enabled flag captured when it was built.
 */
package app.jobs.bindings;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import status.JobStatus;
import kotlin.Unit;

public final class FieldStateLambda implements Function2 {
    /**
     * The same MutableState instance is forwarded, so AiTextField reads and writes the caller's
     * state.
     */
    public final MutableState state;

    public final Function1 onValueChange;

    public final Modifier modifier;

    public final String label;

    /**
     * minLines and maxLines are passed through as given; no range check happens here.
     */
    public final int minLines;

    public final int maxLines;

    public final Function1 onFocusChange;

    public final long color;

    public final JobStatus jobStatus;

    public final boolean enabled;

    /**
     * Change flags of the original call. invoke sets bit 0 and runs them through
     * updateChangedFlags, while the flags handed to invoke are unboxed and ignored.
     */
    public final int changed;

    public FieldStateLambda(MutableState state, Function1 onValueChange, Modifier modifier, String label, int minLines, int maxLines, Function1 onFocusChange, long color, JobStatus jobStatus, boolean enabled, int changed) {
        this.state = state;
        this.onValueChange = onValueChange;
        this.modifier = modifier;
        this.label = label;
        this.minLines = minLines;
        this.maxLines = maxLines;
        this.onFocusChange = onFocusChange;
        this.color = color;
        this.jobStatus = jobStatus;
        this.enabled = enabled;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        ((Integer) changedArg).intValue();
        ChatComponents.AiTextField(this.state, this.onValueChange, this.modifier, this.label, this.minLines, this.maxLines, this.onFocusChange, this.color, this.jobStatus, this.enabled, (Composer) composerArg, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
        return Unit.INSTANCE;
    }
}
