/*
 * Chooses the surface a capture producer writes to. When a CaptureOutputSurfaceOccupiedQuirk is
 * recorded or an intermediate stage is requested, and the device runs API 29 or later, the
 * producer gets the surface of a new image reader and an ImageWriter is opened on the caller's
 * surface. Otherwise the caller's surface is used as it is and the reader and writer stay null.
 */
package app.camera.capture;

import android.media.ImageWriter;
import android.os.Build;
import android.util.Size;
import android.view.Surface;

import androidx.camera.extensions.internal.compat.quirk.CaptureOutputSurfaceOccupiedQuirk;

import androidx.camera.core.impl.ImageReaderProxy;

import callbacks.DispatchListener;

import extensioninfo.ExtensionQuirkStore;

import graphics.ImageWriters;

import app.util6.JobUtils;

import responses.ResponseCallback;

import status.StatusUpdater;

public final class CaptureOutputSurface {
    public final boolean hasIntermediate;
    public final ImageReaderProxy intermediateSurface;
    public final ImageWriter imageWriter;
    public final boolean needsIntermediate;
    public final Surface outputSurface;
    public boolean released;
    public final Object lock = new Object();
    public long timestamp = -1;

    public CaptureOutputSurface(Surface surface, Size size, boolean hasIntermediate) {
        this.hasIntermediate = hasIntermediate;
        // needsIntermediate is true if either the quirk is present or hasIntermediate is set, so
        // it can be true while hasIntermediate is false.
        boolean z = ExtensionQuirkStore.quirks.get(CaptureOutputSurfaceOccupiedQuirk.class) != null || hasIntermediate;
        this.needsIntermediate = z;
        // needsIntermediate can still be true here on API below 29, so only a null imageWriter
        // shows that no intermediate stage was built.
        if (Build.VERSION.SDK_INT < 29 || !z) {
            this.outputSurface = surface;
            this.intermediateSurface = null;
            this.imageWriter = null;
            return;
        }
        JobUtils.logDebug("CaptureOutputSurface", "Enabling intermediate surface");
        ImageReaderProxy reader = StatusUpdater.createReader(size.getWidth(), size.getHeight(), 35, 2);
        this.intermediateSurface = reader;
        this.outputSurface = reader.getSurface();
        this.imageWriter = ImageWriters.newWriter(surface);
        // The listener is set last, once the writer exists, and runs on ResponseCallback's
        // executor.
        reader.setOnImageAvailableListener(new DispatchListener(16, this), ResponseCallback.executor());
    }
}
