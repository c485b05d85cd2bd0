/*
 * Captures a CreateTicketViewModel, an AnswerClickData, a CoroutineScope and a MutableState. On
 * invoke(), it passes all four in the same order to one of three helpers in the nested
 * create-ticket class, chosen by caseIndex.
 */
package io.intercom.android.sdk.m5.navigation;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;

import io.intercom.android.sdk.survey.ui.questiontype.AnswerClickData;
import io.intercom.android.sdk.tickets.create.model.CreateTicketViewModel;

import kotlinx.coroutines.CoroutineScope;

public final class CreateTicketStepLambda implements Function0 {
    public final AnswerClickData answerData;
    // Selects which lambda body invoke() runs.
    public final int caseIndex;
    public final CoroutineScope navArgs;
    public final MutableState permissionState;
    public final CreateTicketViewModel model;

    /**
     * Fields are assigned in a different order from the parameters, but each parameter goes to the
     * field of the same name.
     */
    public CreateTicketStepLambda(CreateTicketViewModel model, AnswerClickData answerData, CoroutineScope navArgs, MutableState permissionState, int caseIndex) {
        this.caseIndex = caseIndex;
        this.model = model;
        this.answerData = answerData;
        this.navArgs = navArgs;
        this.permissionState = permissionState;
    }

    @Override
    public final Object invoke() {
        switch (this.caseIndex) {
            case 0:
                return CreateTicketDestinationKt$createTicketDestination$4$2$2.b(this.model, this.answerData, this.navArgs, this.permissionState);
            case 1:
                // Case 1 calls helper e, while the default branch, covering 2 and any other
                // unlisted index, calls helper c.
                return CreateTicketDestinationKt$createTicketDestination$4$2$2.e(this.model, this.answerData, this.navArgs, this.permissionState);
            default:
                return CreateTicketDestinationKt$createTicketDestination$4$2$2.c(this.model, this.answerData, this.navArgs, this.permissionState);
        }
    }
}
