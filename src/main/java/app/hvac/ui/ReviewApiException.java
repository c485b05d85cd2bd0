package app.hvac.ui;

import apicore.ApiExceptionBase;

import com.google.android.gms.common.api.Status;

/**
 * Wraps a Play services Status so callers can inspect the failure.
 */
public final class ReviewApiException extends ApiExceptionBase {
    public ReviewApiException(Status status) {
        super(status);
    }
}
