/*
 * DisposableEffectResult whose dispose has an empty body, so disposing the effect releases
 * nothing.
 */
package app.ui.lambda;

import androidx.compose.runtime.DisposableEffectResult;

public final class NoOpDisposable implements DisposableEffectResult {

    @Override
    public void dispose() {
    }
}
