/*
 * Dispatches a stateless one-argument callback to one of thirty destination or transition helpers,
 * keyed only by caseIndex. The argument is cast to f0_2, r0_2 or t1.n_2 depending on the case, so
 * each instance accepts exactly one argument type. Because the lambda holds no other state, one
 * instance per index can be reused freely.
 */
package io.intercom.android.sdk.m5.navigation;

import ea.f0_2;
import ea.r0_2;

import t1.n_2;

import kotlin.jvm.functions.Function1;

public final class DestinationRouteLambda implements Function1 {
    // Selects which lambda body invoke() runs.
    public final int caseIndex;

    /**
     * No range check is made; any index outside 0 to 28 reaches the default branch.
     */
    public DestinationRouteLambda(int caseIndex) {
        this.caseIndex = caseIndex;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.caseIndex) {
            case 0:
                // Cases 0 to 11 call helpers nested in the conversation, home screen and messages
                // destination classes; cases 0, 3, 4, 7, 10 and 11 take f0_2 and the rest take
                // r0_2.
                return ConversationDestinationKt$conversationDestination$11.e((f0_2) obj);
            case 1:
                return ConversationDestinationKt$conversationDestination$11.i((r0_2) obj);
            case 2:
                return HomeScreenDestinationKt$homeScreen$1.o((r0_2) obj);
            case 3:
                return HomeScreenDestinationKt$homeScreen$1.h((f0_2) obj);
            case 4:
                return HomeScreenDestinationKt$homeScreen$1.d((f0_2) obj);
            case 5:
                return HomeScreenDestinationKt$homeScreen$1.r((r0_2) obj);
            case 6:
                return HomeScreenDestinationKt$homeScreen$1.p((r0_2) obj);
            case 7:
                return HomeScreenDestinationKt$homeScreen$1.e((f0_2) obj);
            case 8:
                return MessagesDestinationKt$messagesDestination$7.g((r0_2) obj);
            case 9:
                return MessagesDestinationKt$messagesDestination$7.e((r0_2) obj);
            case 10:
                return MessagesDestinationKt$messagesDestination$7.c((f0_2) obj);
            case 11:
                return MessagesDestinationKt$messagesDestination$7.d((f0_2) obj);
            case 12:
                // Cases 12 to 25 call top-level helpers in the conversation, help center,
                // transitions and messages destination files, all taking t1.n_2, not the d.n_2
                // used in other lambdas.
                return ConversationDestinationKt.f((n_2) obj);
            case 13:
                return ConversationDestinationKt.d((n_2) obj);
            case 14:
                return ConversationDestinationKt.a((n_2) obj);
            case 15:
                return ConversationDestinationKt.e((n_2) obj);
            case 16:
                return HelpCenterDestinationKt.d((n_2) obj);
            case 17:
                return HelpCenterDestinationKt.b((n_2) obj);
            case 18:
                return HelpCenterDestinationKt.c((n_2) obj);
            case 19:
                return HelpCenterDestinationKt.a((n_2) obj);
            case 20:
                return IntercomTransitionsKt.b((n_2) obj);
            case 21:
                return IntercomTransitionsKt.a((n_2) obj);
            case 22:
                return MessagesDestinationKt.c((n_2) obj);
            case 23:
                return MessagesDestinationKt.b((n_2) obj);
            case 24:
                return MessagesDestinationKt.d((n_2) obj);
            case 25:
                return MessagesDestinationKt.a((n_2) obj);
            case 26:
                // Cases 26 to 29 belong to the ticket detail destination; only 26 takes f0_2, the
                // rest take t1.n_2.
                return TicketDetailDestinationKt.g((f0_2) obj);
            case 27:
                return TicketDetailDestinationKt.l((n_2) obj);
            case 28:
                return TicketDetailDestinationKt.b((n_2) obj);
            default:
                return TicketDetailDestinationKt.c((n_2) obj);
        }
    }
}
