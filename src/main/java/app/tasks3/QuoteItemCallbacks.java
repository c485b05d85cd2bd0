/*
 * Host interface required by ItemDeleteTaskFragment: it takes a deleted item's id or an
 * InvalidResponse.
 */
package app.tasks3;

import app.availability.model.InvalidResponse;

public interface QuoteItemCallbacks{
    void onNotificationResult(InvalidResponse response);
    void onItemDeleted(final long id);
    void onFailure3(InvalidResponse response);
}
