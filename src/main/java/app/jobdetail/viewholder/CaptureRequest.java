package app.jobdetail.viewholder;

import androidx.annotation.NonNull;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageProxy;

import app.dispatch2.DispatchingRunnable;
import app.dispatch2.ImageCaptureJob;

/**
 * The in-app camera's picture request: CameraX hands the captured image to onCaptureSuccess, which
 * turns it into an upright bitmap (mirrored for the lens in lensFacing) and posts it to callback on
 * the main thread (DispatchingRunnable task 0). scopeHolder is the camera controller that took it.
 */
public final class CaptureRequest extends ImageCapture.OnImageCapturedCallback {
    public final int kind;
    public final Object lensFacing;
    public final Object callback;
    public final Object scopeHolder;

    public CaptureRequest(int kind, Object lensFacing, Object callback, Object scopeHolder, boolean unused) {
        this.kind = kind;
        this.lensFacing = lensFacing;
        this.callback = callback;
        this.scopeHolder = scopeHolder;
    }

    @Override
    public void onCaptureSuccess(@NonNull ImageProxy image) {
        new DispatchingRunnable(0, new ImageCaptureJob(this), image).run();
    }
}
