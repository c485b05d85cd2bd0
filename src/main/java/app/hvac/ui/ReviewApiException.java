/*
 * Carries a Status as an ApiException and adds no behaviour of its own.
 */
package app.hvac.ui;

import com.google.android.gms.common.api.ApiException;

import com.google.android.gms.common.api.Status;

public final class ReviewApiException extends ApiException {
    public ReviewApiException(Status status) {
        super(status);
    }
}
