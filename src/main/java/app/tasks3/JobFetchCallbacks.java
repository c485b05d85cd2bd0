/*
 * JobFetchTaskFragment requires its attaching activity to implement these three result methods.
 */
package app.tasks3;

import app.availability.model.InvalidResponse;

public interface JobFetchCallbacks {
    void onUpdated(InvalidResponse response);
    void onNotificationResult(InvalidResponse response);
    void onCancelled();
}
