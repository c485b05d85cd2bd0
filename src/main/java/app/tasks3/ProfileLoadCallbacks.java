/*
 * Host interface required by ProfileLoadTaskFragment, with separate hooks for success,
 * notification and failure, each given the InvalidResponse.
 */
package app.tasks3;

import app.availability.model.InvalidResponse;

public interface ProfileLoadCallbacks{
    void onSuccess(InvalidResponse response);
    void onNotificationResult(InvalidResponse response);
    void onFailure(InvalidResponse response);
}
