/*
 * Undoes a player screen's setup when its composable effect is disposed. The lifecycle observer is
 * removed from the owner's lifecycle, and the listener is removed from the ExoPlayer. Both objects
 * must be the same instances that were registered, or nothing is removed.
 */
package app.player;

import androidx.lifecycle.LifecycleOwner;
import androidx.media3.exoplayer.ExoPlayer;

import androidx.compose.runtime.DisposableEffectResult;

import androidx.media3.common.Player;

public final class PlayerDisposable implements DisposableEffectResult {
    public final LifecycleOwner lifecycleOwner;
    public final LifecycleEventAdapter observer;
    public final ExoPlayer player;
    public final AudioFocusHelper listener;

    public PlayerDisposable(LifecycleOwner lifecycleOwner, LifecycleEventAdapter observer, ExoPlayer player, AudioFocusHelper listener) {
        this.lifecycleOwner = lifecycleOwner;
        this.observer = observer;
        this.player = player;
        this.listener = listener;
    }

    @Override
    public final void dispose() {
        // This uses the lifecycle the owner holds at dispose time.
        this.lifecycleOwner.getLifecycle().removeObserver(this.observer);
        // The audio focus listener is taken off the player.
        Player captureSession = this.player;
        captureSession.removeListener(this.listener);
    }
}
