/*
 * Forwards a one-argument callback to the create-ticket destination code together with the stored
 * CreateTicketViewModel.
 */
package io.intercom.android.sdk.m5.navigation;

import io.intercom.android.sdk.survey.ui.questiontype.AnswerClickData;
import io.intercom.android.sdk.tickets.create.model.CreateTicketViewModel;

import kotlin.jvm.functions.Function1;

public final class CreateTicketAnswerLambda implements Function1 {
    // Selects which lambda body invoke() runs.
    public final int caseIndex;
    public final CreateTicketViewModel model;

    public CreateTicketAnswerLambda(CreateTicketViewModel model, int caseIndex) {
        this.caseIndex = caseIndex;
        this.model = model;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.caseIndex) {
            case 0:
                // Case 0 takes a String and passes the model first; the default branch takes
                // AnswerClickData and passes it before the model, so argument order differs
                // between the two helpers.
                return CreateTicketDestinationKt$createTicketDestination$4.d(this.model, (String) obj);
            default:
                return CreateTicketDestinationKt$createTicketDestination$4.e((AnswerClickData) obj, this.model);
        }
    }
}
