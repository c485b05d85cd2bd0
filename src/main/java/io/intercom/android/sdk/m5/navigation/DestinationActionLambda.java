/*
 * Packs eight zero-argument navigation actions into one Function0; each receives only the stored
 * navController and is picked by caseIndex.
 */
package io.intercom.android.sdk.m5.navigation;

import ea.b0_2;

import kotlin.jvm.functions.Function0;

public final class DestinationActionLambda implements Function0 {
    // Selects which lambda body invoke() runs.
    public final int caseIndex;
    public final b0_2 navController;

    public DestinationActionLambda(b0_2 navController, int caseIndex) {
        this.caseIndex = caseIndex;
        this.navController = navController;
    }

    @Override
    public final Object invoke() {
        switch (this.caseIndex) {
            case 0:
                // Case 0 goes to the conversation destination, cases 1 through 6 to six different
                // homeScreen helpers, and the default branch to the messages destination.
                return ConversationDestinationKt$conversationDestination$11.f(this.navController);
            case 1:
                return HomeScreenDestinationKt$homeScreen$1.l(this.navController);
            case 2:
                return HomeScreenDestinationKt$homeScreen$1.n(this.navController);
            case 3:
                return HomeScreenDestinationKt$homeScreen$1.g(this.navController);
            case 4:
                return HomeScreenDestinationKt$homeScreen$1.m(this.navController);
            case 5:
                return HomeScreenDestinationKt$homeScreen$1.k(this.navController);
            case 6:
                return HomeScreenDestinationKt$homeScreen$1.q(this.navController);
            // Index 7 reaches this branch, and so does any negative or larger index, so an
            // out-of-range index does not throw.
            default:
                return MessagesDestinationKt$messagesDestination$7.h(this.navController);
        }
    }
}
