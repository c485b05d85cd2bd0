/*
 * Two-argument function that passes its captured enabled flag, callback and offset, together with
 * the composer and recomputed changed flags, to h5_2.a, then returns Unit.
 */
package app.support;

import app.compose.state.ComposeRuntime;

import app.compose.state.o_2;

import com.google.android.gms.internal.measurement.h5_2;

import functions.ActionCallback;
import functions.BinaryFunction;

import kotlin.Unit;

public final class ContentLambda implements BinaryFunction
{

    public final boolean enabled;

    public final ActionCallback callback;

    public final int index;

    public final int offset;

    public ContentLambda(boolean enabled, ActionCallback callback, int index, int offset) {
        super();
        this.enabled = enabled;
        this.callback = callback;
        this.index = index;
        this.offset = offset;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        o_2 composer = (o_2)composerArg;
        Integer changed = (Integer)changedArg;
        // Bit 0 of the captured index is set before the update; for example, an index of 6 becomes
        // 7.
        int i = index | 1;
        // The changed argument is only unboxed and its value is unused, so a null argument throws
        // here.
        changed.intValue();
        i = ComposeRuntime.updateChangedFlags(i);
        h5_2.a(enabled, callback, composer, i, offset);
        return Unit.INSTANCE;
    }
}
