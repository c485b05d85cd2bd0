package font

import android.graphics.Paint

/**
 * One reusable Paint per thread for applying font variation settings to a typeface.
 */
object PaintCache {

    @JvmField
    val threadPaint: ThreadLocal<Paint> = ThreadLocal()
}
