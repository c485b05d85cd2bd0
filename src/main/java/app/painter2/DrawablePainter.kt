/*
 * Adapts an Android Drawable to a Compose Painter. Intrinsic size comes from the drawable and is
 * unspecified if either dimension is negative. Each draw fits the drawable to the destination size
 * before drawing it on the native canvas. Alpha, color filter and layout direction are pushed
 * straight onto the drawable. Animation follows the remember lifecycle: being remembered installs
 * a callback, makes the drawable visible and starts it if animatable, while being forgotten or
 * abandoned reverses those steps.
 */
package app.painter2

import android.graphics.drawable.Animatable
import android.graphics.drawable.AnimatedImageDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Handler
import android.os.Looper
import androidx.compose.runtime.RememberObserver
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.geometry.isSpecified
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.asAndroidColorFilter
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.withSave
import androidx.compose.ui.unit.LayoutDirection
import kotlin.math.roundToInt

class DrawablePainter(
    val drawable: Drawable,
) : Painter(), RememberObserver {

    /**
     * Held as state so that intrinsicSize reads are observed; it is not reassigned in this class.
     */
    private val intrinsicSizeState = mutableStateOf(drawable.intrinsicSize)
    /**
     * Its value means nothing; only changes matter, because onDraw reads it and so redraws on each
     * bump.
     */
    private var drawInvalidateTick by mutableStateOf(0)
    /**
     * Lazy, so the handler and callback are created only on the first onRemembered and then
     * reused.
     */
    private val callbackHolder: Lazy<Drawable.Callback> = lazy {
        val handler = Handler(Looper.getMainLooper())
        object : Drawable.Callback {
            override fun invalidateDrawable(d: Drawable) {
                // Bumping the tick invalidates the draw that reads it
                drawInvalidateTick++
            }

            override fun scheduleDrawable(d: Drawable, what: Runnable, time: Long) {
                // The drawable supplies time as an uptime-based instant, which postAtTime expects.
                handler.postAtTime(what, time)
            }

            override fun unscheduleDrawable(d: Drawable, what: Runnable) {
                handler.removeCallbacks(what)
            }
        }
    }

    init {
        // Gives the drawable bounds before the first draw; a drawable without intrinsic size keeps
        // its existing bounds.
        intrinsicSizeState.value.takeIf { it.isSpecified }?.let {
            drawable.setBounds(0, 0, it.width.toInt(), it.height.toInt())
        }
    }

    override val intrinsicSize: Size get() = intrinsicSizeState.value

    override fun DrawScope.onDraw() {
        drawIntoCanvas { canvas ->

            drawInvalidateTick // Reading the value

            canvas.withSave {
                // Before API 31, an AnimatedImageDrawable is scaled through the canvas instead of
                // its bounds. For example, intrinsic 100x50 drawn into 200x200 gives sx 2 and sy
                // 4.
                if(Build.VERSION.SDK_INT < Build.VERSION_CODES.S && drawable is AnimatedImageDrawable){
                    val sx = size.width / intrinsicSizeState.value.width
                    val sy = size.height / intrinsicSizeState.value.height

                    canvas.scale(sx, sy)
                }else {
                    // Bounds are rounded to whole pixels, so a width of 120.6 becomes 121.
                    drawable.setBounds(
                        0, 0,
                        size.width.roundToInt(),
                        size.height.roundToInt()
                    )
                }
                drawable.draw(canvas.nativeCanvas)
            }
        }
    }

    override fun applyAlpha(alpha: Float): Boolean {
        // The 0..1 alpha is mapped to 0..255: 0.5 gives 127.5, which rounds to 128.
        drawable.alpha = (alpha * 255).roundToInt().coerceIn(0, 255)

        // Returning true tells Compose the painter handled alpha itself.
        return true
    }

    override fun applyColorFilter(colorFilter: ColorFilter?): Boolean {
        drawable.colorFilter = colorFilter?.asAndroidColorFilter()
        return true
    }

    override fun applyLayoutDirection(layoutDirection: LayoutDirection): Boolean {
        // The mapping is exhaustive over both Compose directions.
        drawable.layoutDirection = when (layoutDirection) {
            LayoutDirection.Ltr -> android.util.LayoutDirection.LTR
            LayoutDirection.Rtl -> android.util.LayoutDirection.RTL
        }

        return true
    }


    override fun onRemembered() {
        drawable.callback = callbackHolder.value
        // The second argument asks the drawable to restart any animation from the beginning.
        drawable.setVisible(true, true)
        if (drawable is Animatable) drawable.start()
    }

    override fun onForgotten() {
        if(drawable is Animatable) drawable.stop()
        drawable.setVisible(false, false)
        // Detaching the callback stops further invalidations from bumping the tick and stops
        // further main-thread scheduling.
        drawable.callback = null
    }

    /**
     * Abandonment runs the same teardown as forgetting.
     */
    override fun onAbandoned() { onForgotten() }

    companion object
    {
        private val Drawable.intrinsicSize : Size get() =
            if(intrinsicWidth >= 0 && intrinsicHeight >= 0)
                Size(intrinsicWidth.toFloat(), intrinsicHeight.toFloat())
            else Size.Unspecified
    }

}
