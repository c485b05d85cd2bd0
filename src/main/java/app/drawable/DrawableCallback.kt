/*
 * Forwards a drawable's invalidate and scheduling callbacks by kind: kind 0 re-raises each call on
 * a target Drawable, while any other kind updates a DrawablePainter's state and schedules
 * runnables on the shared main handler.
 */
package app.drawable

import android.graphics.drawable.Drawable
import android.graphics.drawable.Drawable as DrawableOwner
import com.bumptech.glide.f_2
import androidx.compose.ui.geometry.Size
import app.painter2.DrawableGlobals
import app.painter2.DrawablePainter

class DrawableCallback(
    val kind: Int,
    val target: Any?,
) : Drawable.Callback {

    override fun invalidateDrawable(who: Drawable) {
        when (kind) {
            0 -> (target as DrawableOwner).invalidateSelf()
            else -> {
                val painter = target as DrawablePainter
                val value = painter.alphaState
                // Each invalidation raises this counter by one, so two invalidations in a row
                // still produce two distinct state values.
                value.value += 1

                val drawable = painter.drawable
                // A drawable without intrinsic dimensions gets the "unspecified" packed size.
                val packedSize = if (drawable.intrinsicWidth >= 0 && drawable.intrinsicHeight >= 0) {
                    f_2.a(drawable.intrinsicWidth, drawable.intrinsicHeight)
                } else {
                    9205357640488583168L
                }
                // The intrinsic size is re-read on every invalidation, since a drawable may change
                // its dimensions after it was first measured.
                painter.intrinsicSizeState.value = Size(packedSize)
            }
        }
    }

    override fun scheduleDrawable(who: Drawable, what: Runnable, `when`: Long) {
        when (kind) {
            0 -> (target as DrawableOwner).scheduleSelf(what, `when`)
            else -> DrawableGlobals.mainHandler.postAtTime(what, `when`)
        }
    }

    override fun unscheduleDrawable(who: Drawable, what: Runnable) {
        when (kind) {
            0 -> (target as DrawableOwner).unscheduleSelf(what)
            else -> DrawableGlobals.mainHandler.removeCallbacks(what)
        }
    }
}
