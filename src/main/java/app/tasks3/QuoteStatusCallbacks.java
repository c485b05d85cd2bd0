/*
 * Declares three host hooks: a notification response, a plain message string and a failure
 * response.
 */
package app.tasks3;

import app.availability.model.InvalidResponse;

public interface QuoteStatusCallbacks{
    void onNotificationResult(InvalidResponse response);
    void onMessage(String message);
    void onFailure2(InvalidResponse response);
}
