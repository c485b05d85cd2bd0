/*
 * After each request, ProfileUpdateTask invokes one of these when its fragment still holds
 * callbacks.
 */
package app.tasks3;

import app.availability.model.InvalidResponse;

public interface ProfileUpdateCallbacks{
    void onSuccess(int requestCode, String data);
    void onRequestFailed(InvalidResponse result, int requestCode);
    void onNotificationResult(InvalidResponse result);
}
