/*
 * Two-argument body with two shapes sharing one set of fields: each constructor fixes caseIndex,
 * and invoke() casts state and content back to the types that constructor stored. Case 0 renders
 * through TicketDetailDestinationKt.i with the caller's int from p2; case 1 calls kn.m.n with a
 * value derived from its own flags. The constructor used therefore determines which branch runs.
 */
package io.intercom.android.sdk.m5.navigation;

import app.compose.state.o_2;
import app.compose.state.v_2;

import io.intercom.android.sdk.tickets.TicketDetailState;

import ro.a0_2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class TicketDetailScreenLambda implements Function2 {
    // Selects which lambda body invoke() runs.
    public final int caseIndex;
    public final int flags;
    public final int flags2;
    public final Function0 onBack;
    public final Object state;
    /**
     * Declared as ro.e_2 and cast to Function2 in case 0 or Function0 in case 1, so it must match
     * the constructor that set caseIndex.
     */
    public final ro.e_2 content;
    public final boolean readOnly;
    public final boolean showBack;

    /**
     * This constructor sets caseIndex to 0, so state holds a TicketDetailState and content a
     * Function2.
     */
    public TicketDetailScreenLambda(TicketDetailState ticketDetailState, Function0 onBack, Function2 content, boolean readOnly, boolean showBack, int flags, int flags2) {
        this.caseIndex = 0;
        this.state = ticketDetailState;
        this.onBack = onBack;
        this.content = content;
        this.readOnly = readOnly;
        this.showBack = showBack;
        this.flags = flags;
        this.flags2 = flags2;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (this.caseIndex) {
            case 0: {
                TicketDetailState ticketDetailState = (TicketDetailState) this.state;
                Function2 content = (Function2) this.content;
                o_2 composer = (o_2) p1;
                int intValue = ((Integer) p2).intValue();
                // The int from p2 is passed through unchanged as the last argument.
                return TicketDetailDestinationKt.i(ticketDetailState, this.onBack, content, this.readOnly, this.showBack, this.flags, this.flags2, composer, intValue);
            }
            default: {
                dm.b_2 model = (dm.b_2) this.state;
                Function0 content = (Function0) this.content;
                o_2 composer = (o_2) p1;
                ((Integer) p2).intValue();
                // Sets the low bit before calling v_2.I: flags 6 becomes 7, and flags 7 stays 7.
                int changedFlags = v_2.I(this.flags | 1);
                // Arguments are reordered here: readOnly and showBack come before onBack and
                // content, and flags2 is passed as-is.
                kn.m.n(model, this.readOnly, this.showBack, this.onBack, content, composer, changedFlags, this.flags2);
                return a0_2.a;
            }
        }
    }

    /**
     * This constructor sets caseIndex to 1, so state holds a dm.b_2 and content a Function0.
     */
    public TicketDetailScreenLambda(dm.b_2 model, boolean readOnly, boolean showBack, Function0 onBack, Function0 content, int flags, int flags2) {
        this.caseIndex = 1;
        this.state = model;
        this.readOnly = readOnly;
        this.showBack = showBack;
        this.onBack = onBack;
        this.content = content;
        this.flags = flags;
        this.flags2 = flags2;
    }
}
