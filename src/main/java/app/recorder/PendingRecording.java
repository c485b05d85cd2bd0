/*
 * Bundles a surface request, an encoder source and a session number for one recording attempt. It
 * also carries cancel, retry and timeout state, which starts out cleared.
 */
package app.recorder;

import app.media5.ImageRequest;

import camera.EncoderSource;

import java.util.concurrent.ScheduledFuture;

public final class PendingRecording {
    public final ImageRequest surface;
    public final EncoderSource videoSource;
    public final int sessionNumber;
    public boolean cancelled;
    public int retryCount;
    public ScheduledFuture timeoutTask;
    public final LifecycleEvent recorder;

    public PendingRecording(LifecycleEvent lifecycleEvent, ImageRequest imageRequest, EncoderSource encoderSource, boolean bl, int n) {
        this.recorder = lifecycleEvent;
        this.cancelled = false;
        this.retryCount = 0;
        this.timeoutTask = null;
        this.surface = imageRequest;
        this.videoSource = encoderSource;
        // The audio flag is written onto the shared recorder rather than stored here, so it
        // changes state that is visible to every holder of that recorder.
        lifecycleEvent.audioEnabled = bl;
        this.sessionNumber = n;
    }
}
