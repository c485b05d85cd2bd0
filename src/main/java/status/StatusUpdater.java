package status;

import androidx.camera.core.ImageReaderProxys;
import androidx.camera.core.impl.ImageReaderProxy;

/**
 * Image readers for camera output.
 */
public final class StatusUpdater {
    private StatusUpdater() {
    }

    /**
     * A reader of width by height images in format that holds at most maxImages at a time; it is
     * not shared with other readers.
     */
    public static ImageReaderProxy createReader(int width, int height, int format, int maxImages) {
        return ImageReaderProxys.createIsolatedReader(width, height, format, maxImages);
    }
}
