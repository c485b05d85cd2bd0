/*
 * Receives Intercom status callbacks, tagged by a kind that IntercomLoginObserver sets to 0 for
 * login and 1 for user updates. Success does nothing for any kind. Failure reads the error
 * message, plus the error code for kind 0, without storing or reporting either.
 */
package app.analytics;

import io.intercom.android.sdk.IntercomError;
import io.intercom.android.sdk.IntercomStatusCallback;

public final class IntercomCallback implements IntercomStatusCallback {
    public final int kind;

    private void resetState() {
    }

    @Override
    public final void onSuccess() {
        switch (this.kind) {
            default:
                return;
            case 1:
                return;
            case 0:
                return;
        }
    }

    private void clearState() {
    }

    public IntercomCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onFailure(IntercomError error) {
        switch (this.kind) {
            default: {
                error.getErrorMessage();
                return;
            }
            case 1: {
                error.getErrorMessage();
                return;
            }
            case 0: {
                error.getErrorMessage();
                error.getErrorCode();
                return;
            }
        }
    }
}
