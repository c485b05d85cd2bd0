/*
 * Two-argument body that unpacks a composer and an int from its parameters. It forwards them, with
 * the stored Intent, navArgs and flags, to one of two root nav host functions.
 */
package io.intercom.android.sdk.m5.navigation;

import android.content.Intent;

import app.compose.state.o_2;

import d.n_2;

import kotlin.jvm.functions.Function2;

public final class IntercomRootNavLambda implements Function2 {
    // Selects which lambda body invoke() runs.
    public final int caseIndex;
    public final int flags;
    public final Intent intent;
    public final n_2 navArgs;

    public IntercomRootNavLambda(Intent intent, n_2 navArgs, int flags, int caseIndex) {
        this.caseIndex = caseIndex;
        this.intent = intent;
        this.navArgs = navArgs;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        o_2 composer = (o_2) p1;
        // Unboxing throws NullPointerException if p2 is null and ClassCastException if it is not
        // an Integer.
        int intValue = ((Integer) p2).intValue();
        int index = this.caseIndex;
        Intent intent = this.intent;
        n_2 navArgs = this.navArgs;
        int flags = this.flags;
        switch (index) {
            case 0:
                // Both helpers get identical arguments; only caseIndex decides between b (case 0)
                // and a.
                return IntercomRootNavHostKt.b(intent, navArgs, flags, composer, intValue);
            default:
                return IntercomRootNavHostKt.a(intent, navArgs, flags, composer, intValue);
        }
    }
}
