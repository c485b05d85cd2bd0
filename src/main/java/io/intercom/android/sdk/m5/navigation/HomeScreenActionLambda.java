/*
 * Routes four home screen callbacks that each take the stored navController plus one argument
 * whose type depends on caseIndex.
 */
package io.intercom.android.sdk.m5.navigation;

import ea.b0_2;

import io.intercom.android.sdk.blocks.lib.models.TicketType;
import io.intercom.android.sdk.models.Conversation;

import kotlin.jvm.functions.Function1;

public final class HomeScreenActionLambda implements Function1 {
    // Selects which lambda body invoke() runs.
    public final int caseIndex;
    public final b0_2 navController;

    public HomeScreenActionLambda(b0_2 navController, int caseIndex) {
        this.caseIndex = caseIndex;
        this.navController = navController;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.caseIndex) {
            case 0:
                // Case 0 and the default both take a String but call different helpers, b and c,
                // so a wrong index changes the action without any type error.
                return HomeScreenDestinationKt$homeScreen$1.b(this.navController, (String) obj);
            case 1:
                // Case 1 expects a Conversation and case 2 a TicketType.
                return HomeScreenDestinationKt$homeScreen$1.i(this.navController, (Conversation) obj);
            case 2:
                return HomeScreenDestinationKt$homeScreen$1.f(this.navController, (TicketType) obj);
            default:
                return HomeScreenDestinationKt$homeScreen$1.c(this.navController, (String) obj);
        }
    }
}
