/*
 * Stateless Function2 that forwards a String and a Boolean to TicketDetailDestinationKt.f.
 */
package io.intercom.android.sdk.m5.navigation;

import kotlin.jvm.functions.Function2;

public final class TicketDetailFlagLambda implements Function2 {
    @Override
    public final Object invoke(Object p1, Object p2) {
        return TicketDetailDestinationKt.f((String) p1, (Boolean) p2);
    }
}
