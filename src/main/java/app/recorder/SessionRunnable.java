/*
 * Runs one of two deferred jobs, chosen by the kind that the constructor sets. Kind 0 replaces the
 * recorder's surface request and encoder source, closing the previous request if it is still open,
 * and then reconfigures the recorder. Any other kind (the Context constructor sets 1) looks up the
 * media metrics system service and creates a playback session from it. When that succeeds, it
 * stores the session's log id in the shared identity holder and, if asked, subscribes the session
 * to the event logger. The generic fields mean different things for each kind.
 */
package app.recorder;

import android.content.Context;
import android.media.metrics.LogSessionId;
import android.media.metrics.MediaMetricsManager;

import app.media5.ImageRequest;

import camera.EncoderSource;

/**
 * Runnable that either applies a new surface request to the recorder or registers a media metrics session.
 */
public final class SessionRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final boolean flag;
    public final Object firstDependency;
    public final Object secondDependency;

    /**
     * Kind 1: the target is the Context, and the flag decides whether the new metrics session is
     * added as a listener.
     */
    public SessionRunnable(Context context, boolean bl, playback.CaptureSession captureSession, analytics.PlaybackIdentity playbackIdentity) {
        this.kind = 1;
        this.target = context;
        this.flag = bl;
        this.firstDependency = captureSession;
        this.secondDependency = playbackIdentity;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                LifecycleEvent lifecycleEvent = (LifecycleEvent) this.target;
                ImageRequest imageRequest = (ImageRequest) this.firstDependency;
                EncoderSource encoderSource = (EncoderSource) this.secondDependency;
                boolean bl = this.flag;
                ImageRequest currentRequest = lifecycleEvent.imageRequest;
                // The previous request is closed before it is replaced. Requests that are already
                // closed are skipped, so close is not called on them twice.
                if (currentRequest != null && !currentRequest.isClosed()) {
                    lifecycleEvent.imageRequest.close();
                }
                // The recorder's fields are updated before configure runs, so it already holds the
                // new audio flag, request and source when it is reconfigured with them.
                lifecycleEvent.audioEnabled = bl;
                lifecycleEvent.imageRequest = imageRequest;
                lifecycleEvent.encoderSource = encoderSource;
                lifecycleEvent.configure(imageRequest, encoderSource, true);
                return;
            }
            default: {
                Context context = (Context) this.target;
                boolean bl = this.flag;
                playback.CaptureSession captureSession = (playback.CaptureSession) this.firstDependency;
                analytics.PlaybackIdentity playbackIdentity = (analytics.PlaybackIdentity) this.secondDependency;
                MediaMetricsManager mediaMetricsManager = (MediaMetricsManager) context.getSystemService("media_metrics");
                analytics.MetricsSession metricsSession;
                // When the service is missing, no session is created, only a warning is logged,
                // and neither the logger nor the identity holder changes.
                if (mediaMetricsManager == null) {
                    metricsSession = null;
                } else {
                    metricsSession = new analytics.MetricsSession(context, mediaMetricsManager.createPlaybackSession());
                }
                if (metricsSession == null) {
                    common.Logger.warn("ExoPlayerImpl", "MediaMetricsService unavailable.");
                } else {
                    // The flag only controls listener registration; the session's id is stored in
                    // the holder either way.
                    if (bl) {
                        analytics.AnalyticsCollector eventLogger = captureSession.eventLogger;
                        eventLogger.sessionListeners.add(metricsSession);
                    }
                    LogSessionId sessionId = metricsSession.playbackSession.getSessionId();
                    // The holder's id is replaced while the identity object is locked, so other
                    // code synchronized on that object never sees a half-finished update.
                    synchronized (playbackIdentity) {
                        holders.SessionIdHolder sessionIdHolder = playbackIdentity.sessionIdHolder;
                        LogSessionId currentId = (LogSessionId) sessionIdHolder.sessionId;
                        LogSessionId noneId = LogSessionId.LOG_SESSION_ID_NONE;
                        com.bumptech.glide.c_2.t(analytics.ContentInfoBuilderHelper.isUnset(currentId));
                        sessionIdHolder.sessionId = sessionId;
                    }
                }
                return;
            }
        }
    }

    /**
     * Kind 0: the target is the recorder, the two dependencies are the new request and source, and
     * the flag becomes the recorder's audio setting.
     */
    public SessionRunnable(LifecycleEvent lifecycleEvent, ImageRequest imageRequest, EncoderSource encoderSource, boolean bl) {
        this.kind = 0;
        this.target = lifecycleEvent;
        this.firstDependency = imageRequest;
        this.secondDependency = encoderSource;
        this.flag = bl;
    }
}
