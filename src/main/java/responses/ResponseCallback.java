package responses;

import androidx.camera.core.impl.utils.executor.CameraXExecutors;

import java.util.concurrent.Executor;

/**
 * Where camera callbacks that may block (image copies, file work) are delivered.
 */
public final class ResponseCallback {
    private ResponseCallback() {
    }

    /** The shared IO executor. */
    public static Executor executor() {
        return CameraXExecutors.ioExecutor();
    }
}
