/*
 * Stateless dispatcher for ten ticket detail and tickets destination helpers, chosen by caseIndex
 * and given only the callback argument.
 */
package io.intercom.android.sdk.m5.navigation;

import ea.r0_2;

import t1.n_2;

import kotlin.jvm.functions.Function1;

public final class TicketNavigationLambda implements Function1 {
    // Selects which lambda body invoke() runs.
    public final int caseIndex;

    public TicketNavigationLambda(int caseIndex) {
        this.caseIndex = caseIndex;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.caseIndex) {
            case 0:
                // Only case 0 casts its argument to r0_2; every other case expects t1.n_2, so the
                // argument type depends on the index.
                return TicketDetailDestinationKt.k((r0_2) obj);
            case 1:
                return TicketDetailDestinationKt.a((n_2) obj);
            case 2:
                return TicketDetailDestinationKt.m((n_2) obj);
            case 3:
                return TicketDetailDestinationKt.d((n_2) obj);
            case 4:
                return TicketDetailDestinationKt.h((n_2) obj);
            case 5:
                return TicketDetailDestinationKt.j((n_2) obj);
            case 6:
                // Cases 6 onward call TicketsDestinationKt; the default covers 9 and any unlisted
                // index.
                return TicketsDestinationKt.b((n_2) obj);
            case 7:
                return TicketsDestinationKt.c((n_2) obj);
            case 8:
                return TicketsDestinationKt.a((n_2) obj);
            default:
                return TicketsDestinationKt.d((n_2) obj);
        }
    }
}
