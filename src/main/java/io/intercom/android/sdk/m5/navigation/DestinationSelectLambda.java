/*
 * Combines two one-argument selection callbacks whose captured objects are held as plain Object
 * and cast to the types each case needs.
 */
package io.intercom.android.sdk.m5.navigation;

import androidx.lifecycle.y_2;

import app.compose.state.l0_2;

import ea.b0_2;

import io.intercom.android.sdk.blocks.lib.models.TicketType;
import io.intercom.android.sdk.m5.conversation.ConversationViewModel;

import kotlin.jvm.functions.Function1;

public final class DestinationSelectLambda implements Function1 {
    // Selects which lambda body invoke() runs.
    public final int caseIndex;
    public final Object first;
    public final Object second;

    public DestinationSelectLambda(int caseIndex, Object first, Object second) {
        this.caseIndex = caseIndex;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.caseIndex) {
            case 0:
                // Case 0 casts first to b0_2, second to ConversationViewModel and the argument to
                // TicketType; any mismatch throws ClassCastException.
                return ConversationDestinationKt$conversationDestination$11.c((b0_2) this.first, (ConversationViewModel) this.second, (TicketType) obj);
            default:
                // Every other index uses the tickets destination with y_2, la.b_2 and l0_2 casts
                // instead.
                return TicketsDestinationKt$ticketsDestination$7.e((y_2) this.first, (la.b_2) this.second, (l0_2) obj);
        }
    }
}
