/*
 * Gives a client location request, with a flag and its CompletionSource, to a ResultDelivery.
 */
package app.location.internal;

import app.delivery.ResultDelivery;
import app.tasks.CompletionSource;

public interface LocationRequestHandler {
	void deliverRequest(LocationClientRequest request, ResultDelivery delivery, boolean flag, CompletionSource origin);
}
