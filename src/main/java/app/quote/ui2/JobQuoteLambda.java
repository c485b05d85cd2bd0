/*
 * Compose lambda that stores a Modifier, a job id, a quote id and nested content, and passes them
 * into ConversationScreens.showContent each time it is invoked.
 */
package app.quote.ui2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.compose.runtime.ComposableLambda;

import app.compose.state.ComposeRuntime;
import androidx.compose.runtime.Composer;

import screens.ConversationScreens;

import androidx.compose.ui.Modifier;

public final class JobQuoteLambda
        implements Function2 {

    public final Modifier state;

    public final long jobId;

    public final long quoteId;

    public final ComposableLambda content;

    public JobQuoteLambda(Modifier state, long jobId, long quoteId, ComposableLambda content, int unused) {
        this.state = state;
        this.jobId = jobId;
        this.quoteId = quoteId;
        this.content = content;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        Composer composer2 = (Composer) composer;
        // The caller's changed argument is not read. The same constant 3073 goes through
        // updateChangedFlags on every call.
        int i = ComposeRuntime.updateChangedFlags(3073);
        ConversationScreens.showContent(this.state, this.jobId, this.quoteId, this.content, composer2, i);
        return Unit.INSTANCE;
    }
}
