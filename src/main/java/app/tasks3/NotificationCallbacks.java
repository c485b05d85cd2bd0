/*
 * Lets an activity receive the notification request's success, code 3 response or failure.
 */
package app.tasks3;

import app.availability.model.InvalidResponse;

public interface
NotificationCallbacks {

    void onSuccess();

    void onNotificationResult(InvalidResponse result);

    void onFailure();
}
