package media;

import android.os.Build;

/**
 * Facts about the platform the app runs on.
 */
public final class PlatformInfo {
    /** API level of the running platform. */
    public static final int sdkVersion = Build.VERSION.SDK_INT;

    private PlatformInfo() {
    }
}
