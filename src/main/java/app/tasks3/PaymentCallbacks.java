/*
 * Lets an activity receive a recorded payment attachment, a code 3 response or a failure response.
 */
package app.tasks3;

import app.availability.model.Attachment;
import app.availability.model.InvalidResponse;

public interface PaymentCallbacks {

    void onPaymentRecord(Attachment success);

    void onNotificationResult(InvalidResponse result);

    void onPaymentFailed(InvalidResponse result);
}
