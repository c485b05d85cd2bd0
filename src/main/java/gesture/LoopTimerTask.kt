package gesture

import com.pelnelor.lulaprovider.custompicker.LoopView
import kotlin.math.abs

/**
 * Keeps a flung [LoopView] turning: each run moves the wheel by the current speed and slows it
 * down, and once the speed is spent the wheel settles on the nearest item. The speed starts from
 * the fling velocity, capped at 2000 px/s either way.
 */
class LoopTimerTask(
    val loopView: LoopView,
    val velocityY: Float,
) : Runnable {
    var speed: Float = Int.MAX_VALUE.toFloat()

    override fun run() {
        if (speed == Int.MAX_VALUE.toFloat()) {
            speed = if (abs(velocityY) > 2000f) (if (velocityY > 0) 2000f else -2000f) else velocityY
        }
        if (abs(speed) <= 20f) {
            loopView.cancelFuture()
            loopView.post { loopView.smoothScroll() }
            return
        }
        // The task runs every 20 ms; a tenth of the speed in pixels per second moves the wheel
        // against the fling direction of the offset.
        loopView.totalScrollY -= (speed * 10f / 1000f).toInt()
        if (!loopView.isLoop) {
            // At either end the wheel stops and bounces back a little.
            val top = (-loopView.initPosition * loopView.itemHeight).toInt()
            val bottom = ((loopView.items.size - 1 - loopView.initPosition) * loopView.itemHeight).toInt()
            if (loopView.totalScrollY <= top) {
                speed = 40f
                loopView.totalScrollY = top
            } else if (loopView.totalScrollY >= bottom) {
                speed = -40f
                loopView.totalScrollY = bottom
            }
        }
        speed = if (speed < 0f) speed + 20f else speed - 20f
        loopView.postInvalidate()
    }
}
