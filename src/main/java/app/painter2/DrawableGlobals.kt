package app.painter2

import android.os.Handler
import android.os.Looper

/**
 * What the drawables' callbacks share: the main-thread handler that animated drawables post their
 * frames to.
 */
object DrawableGlobals {
    @JvmStatic
    val mainHandler: Handler by lazy { Handler(Looper.getMainLooper()) }
}
