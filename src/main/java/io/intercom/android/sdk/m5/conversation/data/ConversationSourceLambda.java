/*
 * Bundles two zero-argument lambda bodies into one Function0 chosen by caseIndex. Each body
 * forwards the two stored objects to a static helper: case 0 to the nexus event flow code, any
 * other index to ConversationRepository.a.
 */
package io.intercom.android.sdk.m5.conversation.data;

import io.intercom.android.nexus.NexusClient;

import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.functions.Function0;

public final class ConversationSourceLambda implements Function0 {
    // Selects which lambda body invoke() runs.
    public final int caseIndex;
    /**
     * Held as Object and cast inside invoke(), so it must match caseIndex or invoke() throws
     * ClassCastException.
     */
    public final Object first;
    public final Object second;

    public ConversationSourceLambda(int caseIndex, Object first, Object second) {
        this.caseIndex = caseIndex;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke() {
        switch (this.caseIndex) {
            case 0:
                return NexusEventAsFlowKt$nexusEventAsFlow$1.b((NexusClient) this.first, (NexusEventAsFlowKt$nexusEventAsFlow$1$listener$1) this.second);
            default:
                return ConversationRepository.a((ConversationRepository) this.first, (CoroutineScope) this.second);
        }
    }
}
