/*
 * Stateless Function0 that returns the result of TicketDetailDestinationKt.e().
 */
package io.intercom.android.sdk.m5.navigation;

import kotlin.jvm.functions.Function0;

public final class TicketDetailLambda implements Function0 {
    @Override
    public final Object invoke() {
        return TicketDetailDestinationKt.e();
    }
}
