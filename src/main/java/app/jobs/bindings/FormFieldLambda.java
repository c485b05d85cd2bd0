/*
 * Restart lambda for ChatComponents.VoiceTextField that captures every argument of the original
 * call, from the two modifiers and field state through the recording start/stop and send
 * callbacks. invoke replays that call with the composer it is given, rebuilding both change-flag
 * words and passing the defaults value along.
 */
package app.jobs.bindings;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import status.JobStatus;
import kotlin.Unit;

public final class FormFieldLambda implements Function2 {
    public final Modifier modifier;

    public final Modifier fieldModifier;

    public final String label;

    public final long color;

    /**
     * The same MutableState instance is forwarded, so VoiceTextField reads and writes the caller's
     * state.
     */
    public final MutableState state;

    public final String text;

    public final boolean enabled;

    public final Function1 onValueChange;

    public final Function1 onFocusChange;

    public final String placeholder;

    public final boolean recording;

    public final Function0 onStartRecording;

    public final Function0 onStopRecording;

    public final JobStatus jobStatus;

    public final Function0 onSend;

    public final Function1 onTextChange;

    /**
     * First word of change flags; invoke sets its bit 0 before updateChangedFlags.
     */
    public final int changed;

    /**
     * Second word of change flags, rebased by updateChangedFlags without the extra bit 0.
     */
    public final int changed1;

    /**
     * Passed to VoiceTextField unchanged as its final argument.
     */
    public final int defaults;

    public FormFieldLambda(Modifier modifier, Modifier fieldModifier,
                           String label, long color, MutableState state, String text, boolean enabled,
                           Function1 onValueChange, Function1 onFocusChange, String placeholder,
                           boolean recording, Function0 onStartRecording, Function0 onStopRecording,
                           JobStatus jobStatus, Function0 onSend, Function1
                                   onTextChange, int changed, int changed1, int defaults) {

        this.modifier = modifier;
        this.fieldModifier = fieldModifier;
        this.label = label;
        this.color = color;
        this.state = state;
        this.text = text;
        this.enabled = enabled;
        this.onValueChange = onValueChange;
        this.onFocusChange = onFocusChange;
        this.placeholder = placeholder;
        this.recording = recording;
        this.onStartRecording = onStartRecording;
        this.onStopRecording = onStopRecording;
        this.jobStatus = jobStatus;
        this.onSend = onSend;
        this.onTextChange = onTextChange;
        this.changed = changed;
        this.changed1 = changed1;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        ((Integer) changedArg).intValue();
        // Only the first word gets bit 0, and changed1 is rebased as is. The flags handed to
        // invoke are unboxed and dropped.
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        int changedFlags1 = RecomposeScopeImplKt.updateChangedFlags(this.changed1);
        // Argument order must match VoiceTextField's parameter list exactly. onValueChange,
        // onFocusChange and onTextChange are all Function1, and the recording and send actions are
        // all Function0, so a swap would still compile.
        ChatComponents.VoiceTextField(this.modifier, this.fieldModifier, this.label, this.color, this.state, this.text, this.enabled,
                this.onValueChange, this.onFocusChange, this.placeholder, this.recording, this.onStartRecording, this.onStopRecording, this.jobStatus, this.onSend, this.onTextChange,
                (Composer) composerArg, changedFlags, changedFlags1, this.defaults);
        return Unit.INSTANCE;
    }
}
