package callbacks;

import app.availability.model.InvalidResponse;

/**
 * Receives the outcome of one API request once it has been read and parsed.
 */
public abstract class ResponseCallback {

    public abstract void onResult(InvalidResponse response);
}
