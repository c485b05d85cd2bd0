/*
 * Disposable whose dispose does nothing, for cases with nothing to release.
 */
package app.dispatch5;

import app.compose.state.Disposable;

public final class NoOpDisposable implements Disposable {

    @Override
    public final void dispose() {
    }
}
