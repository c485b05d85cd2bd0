package app.recorder;

import app.dispatch.ViewInflater;

import android.view.View;

import android.os.Looper;
import app.media5.ExposureControl;
import app.media5.ZoomControl;
import com.google.android.material.sidesheet.SideSheetBehavior;
import playback.ExoPlayerHost;
import camera.CameraCharacteristicsHolder;
import androidx.camera.core.impl.DeferrableSurface;
import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.concurrent.Future;
import capture.ObserverCallback;
import app.util6.JobUtils;

/**
 * Library-only cases cut out of DispatchRunnable.run unchanged: CameraX's recorder video source
 * state (0), codec input (2), camera controller use cases and rotation (6, 7), camera state (11)
 * and capture session surfaces (12); media3's ExoPlayer track event (1, with its constructor) and
 * player state update (4); a font request callback (3); Material's SideSheetBehavior settling
 * (10). The served CameraX, media3, core and Material libraries do these.
 */
final class DispatchRunnableLibraryCases {

    /** The library members of DispatchRunnable, as they stood there. */
    static final class DispatchRunnable {
    public final int kind;
    public final int value;
    public final Object target;

    public final void run() {
        switch (this.kind) {
            case 0: {
                LifecycleEvent lifecycleEvent = (LifecycleEvent) this.target;
                int newState = this.value;
                int oldState = lifecycleEvent.state;
                // The new state is stored before the comparison, so the field holds the newest
                // state even when it repeats.
                lifecycleEvent.state = newState;
                if (oldState == newState) {
                    JobUtils.logDebug("Recorder", "Video source transitions to the same state: ".concat(ViewInflater.stateName(newState)));
                    return;
                }
                JobUtils.logDebug("Recorder", "Video source has transitioned to state: ".concat(ViewInflater.stateName(newState)));
                // In state 3 with an active session, nothing more happens. Otherwise any pending
                // recording is dropped, its timeout is cancelled without interrupting, and the
                // stop is reported.
                if (newState == 3) {
                    if (lifecycleEvent.activeSession != null) return;
                    PendingRecording pendingRecording = lifecycleEvent.pendingRecording;
                    if (pendingRecording != null) {
                        if (!pendingRecording.cancelled) {
                            pendingRecording.cancelled = true;
                            Future timeoutTask = pendingRecording.timeoutTask;
                            if (timeoutTask != null) {
                                timeoutTask.cancel(false);
                                pendingRecording.timeoutTask = null;
                            }
                        }
                        // Cleared whether or not the pending recording was already cancelled.
                        lifecycleEvent.pendingRecording = null;
                    }
                    lifecycleEvent.onStopped();
                    return;
                }
                if (newState != 2) return;
                Future timeoutTask = lifecycleEvent.timeoutTask;
                if (timeoutTask == null) return;
                // cancel(false) returns false once the timeout has run or was already cancelled.
                // Only a timeout stopped here leads to releasing the codec session.
                if (!timeoutTask.cancel(false)) return;
                codec.CodecSession codecSession = lifecycleEvent.codecSession;
                if (codecSession == null) return;
                LifecycleEvent.releaseCodecSession(codecSession);
                return;
            }
            case 1: {
                ExoPlayerHost exoPlayerHost = (ExoPlayerHost) this.target;
                int n = this.value;
                analytics.AnalyticsCollector collector = exoPlayerHost.eventLogger;
                // n indexes tracks and must be within its bounds.
                int trackType = ((playback.TrackFormat) exoPlayerHost.tracks[n].format).type;
                collector.sendEvent(collector.eventTime(), 1033, new com.google.gson.internal.d_2(18));
                return;
            }
            case 2: {
                codec.CodecCallbackHandler codecCallbackHandler = (codec.CodecCallbackHandler) this.target;
                int n = this.value;
                codec.CodecSession session = codecCallbackHandler.session;
                // Input that arrives after a codec reset is dropped with a warning instead of
                // being queued.
                if (codecCallbackHandler.codecReset) {
                    JobUtils.logWarn(session.tag, "Receives input frame after codec is reset.");
                    return;
                }
                // Classifications 0, 7 and 8 drop the input silently, 1 to 6 queue and process it,
                // and any other value throws.
                switch (capture.StatusChecker.classify(session.state)) {
                    case 0:
                    case 7:
                    case 8:
                        break;
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6: {
                        session.inputQueue.offer(n);
                        session.processInput();
                        break;
                    }
                    default:
                        throw new IllegalStateException("Unknown state: ".concat(labels.InputTextHelper.stateLabel(session.state)));
                }
                return;
            }
            case 3: {
                ((fonts.FontRequestCallback) this.target).onFontRetrieved(this.value);
                return;
            }
            case 4: {
                binding.PlayerBinding playerBinding = (binding.PlayerBinding) this.target;
                int n = this.value;
                playback.PlayerHolder holder = playerBinding.holder;
                String info = common.RuntimeInfo.description;
                updates.StateUpdater updater = holder.player.stateUpdater;
                playback.ValueChangeTask task = new playback.ValueChangeTask(n, 2);
                com.bumptech.glide.c_2.t(Looper.myLooper() == ((common.HandlerWrapper) updater.handlerHolder).handler.getLooper());
                updater.pendingUpdates++;
                updater.post(new app.tasks4.DispatchTask(19, updater, task));
                Integer currentValue = (Integer) updater.currentValue;
                updater.setValue(n);
                return;
            }
            case 6: {
                ((controller.UseCaseHolder) this.target).enabledUseCases = this.value;
                JobUtils.logWarn("CameraController", "setEnabledUseCases: failed to enable use cases properly for enabledUseCases = " + Integer.toBinaryString(1) + ", restoring back previous values " + Integer.toBinaryString(this.value));
                return;
            }
            case 7: {
                controller.DisplayRotationListener rotationListener = (controller.DisplayRotationListener) this.target;
                int n = this.value;
                // Rotation changes are ignored while the listener is disabled.
                if (rotationListener.enabled.get()) {
                    controller.UseCaseController useCaseController = rotationListener.owner.useCases;
                    useCaseController.targetRotation = n;
                    ExposureControl exposureControl = useCaseController.exposureControl;
                    if (exposureControl.updateTargetRotation(n)) {
                        exposureControl.refresh();
                    }
                    ZoomControl zoomControl = useCaseController.zoomControl;
                    // Read before updateTargetRotation so the degree difference can be taken. For
                    // example, 90° to 270° gives abs(270 - 90) = 180.
                    int oldRotation = ((CameraCharacteristicsHolder) zoomControl.config).getTargetRotation(0);
                    // The aspect ratio is adjusted only when the update reports a change and a
                    // ratio is already set.
                    if (zoomControl.updateTargetRotation(n) && zoomControl.aspectRatio != null) {
                        int oldDegrees = rotation.RotationUtils.toDegrees(oldRotation);
                        zoomControl.aspectRatio = android.support.v4.media.session.b_2.w(Math.abs(rotation.RotationUtils.toDegrees(n) - oldDegrees), zoomControl.aspectRatio);
                    }
                    VideoCaptureUseCase videoCapture = useCaseController.videoCapture;
                    if (videoCapture.updateTargetRotation(n)) {
                        videoCapture.refresh();
                    }
                }
                return;
            }
            case 10: {
                SideSheetBehavior behavior = (SideSheetBehavior) this.target;
                int n = this.value;
                // If the reference holds no view, no settling starts.
                View view = (View) behavior.viewRef.get();
                if (view != null) {
                    behavior.startSettling(view, n, false);
                }
                return;
            }
            case 11: {
                ((camera.CameraStateCallback) this.target).onStateChanged(this.value);
                return;
            }
            case 12: {
                AbstractCollection collection = (LinkedHashSet) this.target;
                int n = this.value;
                for (ObserverCallback callback : (AbstractCollection<ObserverCallback>) collection) {
                    // Only value 5 acts. Any other value passes over the set without effect.
                    if (n == 5) {
                        Object lock = callback.lock;
                        // The active flag and the surface list are checked and closed under the
                        // callback's own lock, so both are read together.
                        synchronized (lock) {
                            if (callback.isActive() && callback.surfaces != null) {
                                callback.logFailure("Close DeferrableSurfaces for CameraDevice error.");
                                ArrayList surfaces = callback.surfaces;
                                int size = surfaces.size();
                                for (int i = 0; i < size; ++i) {
                                    ((DeferrableSurface) surfaces.get(i)).close();
                                }
                            }
                        }
                    }
                }
                return;
            }
        }
    }

    /**
     * The boolean is not stored. This form always uses kind 1.
     */
    public DispatchRunnable(ExoPlayerHost exoPlayerHost, int n, boolean bl) {
        this.kind = 1;
        this.target = exoPlayerHost;
        this.value = n;
    }

}
}
