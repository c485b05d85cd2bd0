package graphics;

import android.media.ImageWriter;
import android.view.Surface;

import androidx.camera.core.internal.compat.ImageWriterCompat;

/**
 * Writers that queue images into a surface.
 */
public final class ImageWriters {
    private ImageWriters() {
    }

    /** A writer into surface that holds at most two images at a time. */
    public static ImageWriter newWriter(Surface surface) {
        return ImageWriterCompat.newInstance(surface, 2);
    }
}
