/*
 * JobClaimTask reports each finished claim request to the attached activity here.
 */
package app.tasks3;

import app.availability.model.InvalidResponse;

public interface JobClaimCallbacks {
    void onError(String message);
    void onFailure(InvalidResponse result);
    void onNotificationResult(InvalidResponse result);
}
