/*
 * Routes a one-argument navigation callback to the messages or tickets destination code, passing
 * the stored isInbox flag and navController along with the argument.
 */
package io.intercom.android.sdk.m5.navigation;

import ea.b0_2;

import io.intercom.android.sdk.m5.inbox.states.InboxUiEffects;

import kotlin.jvm.functions.Function1;

public final class ConversationNavigateLambda implements Function1 {
    // Selects which lambda body invoke() runs.
    public final int caseIndex;
    public final boolean isInbox;
    public final b0_2 navController;

    public ConversationNavigateLambda(boolean isInbox, b0_2 navController, int caseIndex) {
        this.caseIndex = caseIndex;
        this.isInbox = isInbox;
        this.navController = navController;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.caseIndex) {
            case 0:
                // Case 0 expects an InboxUiEffects.NavigateToConversation argument; the default
                // branch, taken for every other index, expects a String, and a mismatched argument
                // throws ClassCastException.
                return MessagesDestinationKt$messagesDestination$7.b(this.isInbox, this.navController, (InboxUiEffects.NavigateToConversation) obj);
            default:
                return TicketsDestinationKt$ticketsDestination$7.c(this.isInbox, this.navController, (String) obj);
        }
    }
}
