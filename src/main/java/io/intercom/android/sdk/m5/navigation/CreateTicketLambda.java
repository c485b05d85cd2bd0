package io.intercom.android.sdk.m5.navigation;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.CoroutineScope;

/**
 * Runs one of two zero-argument create-ticket actions, each given the stored CoroutineScope and
 * MutableState.
 */
public final class CreateTicketLambda implements Function0 {
    // Selects which lambda body invoke() runs.
    public final int caseIndex;
    /**
     * Despite its name, this field holds a CoroutineScope, which both cases pass as the first
     * argument.
     */
    public final CoroutineScope navArgs;
    public final MutableState permissionState;

    public CreateTicketLambda(CoroutineScope navArgs, MutableState permissionState, int caseIndex) {
        this.caseIndex = caseIndex;
        this.navArgs = navArgs;
        this.permissionState = permissionState;
    }

    @Override
    public final Object invoke() {
        switch (this.caseIndex) {
            case 0:
                return CreateTicketDestinationKt$createTicketDestination$4.c(this.navArgs, this.permissionState);
            default:
                // Every caseIndex other than 0 lands here, calling the nested $4$2$2 helper
                // instead of the $4 one.
                return CreateTicketDestinationKt$createTicketDestination$4$2$2.d(this.navArgs, this.permissionState);
        }
    }
}
