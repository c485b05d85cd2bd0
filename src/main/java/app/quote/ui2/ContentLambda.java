/*
 * Compose lambda that stores a Painter, three longs, an AnnotatedString and two ints, and passes
 * them unchanged into g_2.b each time it is invoked.
 */
package app.quote.ui2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import androidx.compose.ui.graphics.painter.Painter;

import app.compose.state.ComposeRuntime;
import androidx.compose.runtime.Composer;

import fd.g_2;

import androidx.compose.ui.text.AnnotatedString;

public final class ContentLambda
        implements Function2 {

    public final Painter modifier;

    public final long jobId;

    public final long quoteId;

    public final long amount;

    public final AnnotatedString style;

    public final int flags;

    public final int mask;

    public ContentLambda(Painter modifier, long jobId, long quoteId, long amount, AnnotatedString style, int flags, int mask) {
        this.modifier = modifier;
        this.jobId = jobId;
        this.quoteId = quoteId;
        this.amount = amount;
        this.style = style;
        this.flags = flags;
        this.mask = mask;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        Composer composer2 = (Composer) composer;
        // The incoming changed argument is not read. Instead, the stored flags with bit 1 set go
        // through updateChangedFlags, while mask is forwarded as is.
        int i = ComposeRuntime.updateChangedFlags(this.flags | 1);
        g_2.b(this.modifier, this.jobId, this.quoteId, this.amount, this.style, composer2, i, this.mask);
        return Unit.INSTANCE;
    }
}
