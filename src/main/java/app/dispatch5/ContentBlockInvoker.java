package app.dispatch5;

import kotlin.Unit;

import functions.BinaryFunction;

import app.compose.state.ComposeRuntime;

import androidx.compose.runtime.Composer;

import selection.LongSource;

import ui.ComposeModifier;

/**
 * Restart block for CardContent: replays the call with the size it was last given, already
 * settled, so no argument is marked omitted; the changed-flags argument it takes is not kept.
 */
public final class ContentBlockInvoker implements BinaryFunction {

    public final LongSource source;
    public final ComposeModifier modifier;
    public final long size;

    public ContentBlockInvoker(LongSource longSource, ComposeModifier composeModifier, long size, int changedFlags) {
        this.source = longSource;
        this.modifier = composeModifier;
        this.size = size;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        // Passing 1 marks the call as forced, so the restarted group recomposes rather than
        // skipping.
        int flags = ComposeRuntime.updateChangedFlags(1);
        CardComponents.CardContent(
                this.source,
                this.modifier,
                this.size,
                composer,
                flags,
                0);
        return Unit.INSTANCE;
    }
}
