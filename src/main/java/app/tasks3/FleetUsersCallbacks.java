/*
 * Host interface required by FleetUserRemoveTaskFragment: it takes a new user id, a failure or a
 * notification response.
 */
package app.tasks3;

import app.availability.model.InvalidResponse;

public interface FleetUsersCallbacks{
    void onUserIdChanged(final long newUserId);
    void onFailure(InvalidResponse response);
    void onNotificationResult(InvalidResponse response);
}
