/*
 * Lets an activity receive the cancel request's success, code 3 response or failure.
 */
package app.tasks3;

import app.availability.model.InvalidResponse;

public interface CancelCallbacks {

    void onCancelled(String message);

    void onNotificationResult(InvalidResponse result);

    void onCancelFailed(InvalidResponse result);
}
