/*
 * Cancellation exception with a fixed message that carries the OwnerRef given at construction, so
 * a handler can check which runner it concerns.
 */
package app.paging;

import java.util.concurrent.CancellationException;
import runner.OwnerRef;

public final class IsolatedRunnerCancelledException extends CancellationException {
	public final OwnerRef isolatedRunner;

	public IsolatedRunnerCancelledException(OwnerRef ownerRef) {
		super("Cancelled isolated runner");
		this.isolatedRunner = ownerRef;
	}
}
