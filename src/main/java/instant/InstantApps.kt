package instant

import android.content.Context

/**
 * Whether the app runs as an instant app; false without a context.
 */
object InstantApps {

    @JvmStatic
    fun isInstantApp(context: Context?): Boolean =
        context != null && com.google.android.gms.common.wrappers.InstantApps.isInstantApp(context)
}
