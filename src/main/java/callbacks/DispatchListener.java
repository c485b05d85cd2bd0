package callbacks;

import android.media.Image;

import androidx.camera.core.ImageProxy;
import androidx.camera.core.impl.ImageReaderProxy;
import androidx.camera.core.internal.compat.ImageWriterCompat;

import app.camera.capture.CaptureOutputSurface;

/**
 * Moves each frame of a capture surface's intermediate reader on to its writer. Frames that arrive
 * after the surface was released are closed instead. The id tells which surface listener this is.
 */
public final class DispatchListener implements ImageReaderProxy.OnImageAvailableListener {
    public final int id;
    public final CaptureOutputSurface surface;

    public DispatchListener(int id, CaptureOutputSurface surface) {
        this.id = id;
        this.surface = surface;
    }

    @Override
    public void onImageAvailable(ImageReaderProxy reader) {
        ImageProxy imageProxy = reader.acquireNextImage();
        if (imageProxy == null) {
            return;
        }
        synchronized (surface.lock) {
            Image image = imageProxy.getImage();
            if (surface.released || image == null) {
                imageProxy.close();
                return;
            }
            // A timestamp set by the surface replaces the camera's own.
            if (surface.timestamp != -1) {
                image.setTimestamp(surface.timestamp);
            }
            ImageWriterCompat.queueInputImage(surface.imageWriter, image);
        }
    }
}
