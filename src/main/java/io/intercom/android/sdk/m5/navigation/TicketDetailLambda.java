package io.intercom.android.sdk.m5.navigation;

import gp.a_2;

/**
 * Stateless no-argument wrapper around a single destination call.
 */
public final class TicketDetailLambda implements a_2 {
    @Override
    public final Object invoke() {
        return TicketDetailDestinationKt.e();
    }
}
