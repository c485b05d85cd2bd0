/*
 * Lets an activity hear of rating success, failure or a code 3 response.
 */
package app.tasks3;

import app.availability.model.InvalidResponse;

public interface RatingCallbacks {

    void onRatingSuccess();

    void onNotificationResult(InvalidResponse response);

    void onRatingFailed();
}
