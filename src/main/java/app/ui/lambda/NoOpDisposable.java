package app.ui.lambda;

import app.compose.state.k0_2;

/**
 * A k0_2 whose dispose does nothing, for callers that must return a disposable but own no
 * resource.
 */
public final class NoOpDisposable implements k0_2 {

    @Override
    public void dispose() {
    }
}
