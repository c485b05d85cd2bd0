/*
 * Chooses among four zero-argument destination bodies, passing each the stored navController and
 * destinationArgs in that order.
 */
package io.intercom.android.sdk.m5.navigation;

import d.n_2;

import ea.b0_2;

import kotlin.jvm.functions.Function0;

public final class DestinationBuilderLambda implements Function0 {
    public final n_2 destinationArgs;
    public final b0_2 navController;
    // Selects which lambda body invoke() runs.
    public final int caseIndex;

    /**
     * caseIndex is the last parameter; the helpers receive navController before destinationArgs
     * regardless of case.
     */
    public DestinationBuilderLambda(b0_2 navController, n_2 destinationArgs, int caseIndex) {
        this.caseIndex = caseIndex;
        this.navController = navController;
        this.destinationArgs = destinationArgs;
    }

    @Override
    public final Object invoke() {
        switch (this.caseIndex) {
            case 0:
                // Case 0 targets the conversation destination, 1 the help center and 2 messages;
                // the default branch, reached by 3 and any other index, targets tickets.
                return ConversationDestinationKt$conversationDestination$11.d(this.navController, this.destinationArgs);
            case 1:
                return HelpCenterDestinationKt$helpCenterDestination$7.b(this.navController, this.destinationArgs);
            case 2:
                return MessagesDestinationKt$messagesDestination$7.i(this.navController, this.destinationArgs);
            default:
                return TicketsDestinationKt$ticketsDestination$7.d(this.navController, this.destinationArgs);
        }
    }
}
