package telemetry;

import android.os.Build;

/**
 * Holds PendingIntent flags chosen by the running platform level.
 */
public abstract class SdkFlags {
    // 0x02000000 (FLAG_MUTABLE) on API 31 and above, no flag below
    public static final int sdkFlag = Build.VERSION.SDK_INT >= 31 ? 33554432 : 0;
}
