package app.player;

import androidx.lifecycle.LifecycleOwner;
import androidx.media3.exoplayer.ExoPlayer;

import app.compose.state.k0_2;

import app.media.CaptureSession;

/**
 * Cleanup run when the player effect leaves composition; it undoes the lifecycle and listener
 * registrations.
 */
public final class PlayerDisposable implements k0_2 {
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
        // The observer is removed first, so no lifecycle callback can reach the player while the
        // listener is being unregistered.
        this.lifecycleOwner.getLifecycle().c(this.observer);
        // The cast assumes the player also implements CaptureSession; any other ExoPlayer throws
        // ClassCastException here.
        CaptureSession captureSession = (CaptureSession) this.player;
        captureSession.unregister(this.listener);
    }
}
