/*
 * Routes gesture callbacks to one of three views by kind: 0 scrolls and flings a LoopView, 1
 * drives fling, double-tap zoom, click and long click on a TouchImageView, and 2 records a double
 * tap on a SwipeTracker. target must be of the type its kind expects, since each branch casts it.
 * For any gesture a kind does not handle, the SimpleOnGestureListener default runs. The LoopView
 * fling runs on the view's executor, while the TouchImageView animations are posted to the view's
 * animation frames.
 */
package gesture

import android.view.GestureDetector
import android.view.MotionEvent
import android.widget.OverScroller
import app.media3.FlingAnimator as FlingRunnable
import app.media3.ZoomAnimator as Material
import app.media3.ZoomState
import com.pelnelor.lulaprovider.custompicker.LoopView
import com.pelnelor.lulaprovider.widgets.TouchImageView
import java.util.concurrent.TimeUnit
import swipe.SwipeTracker

/**
 * Unified gesture callback that dispatches to the appropriate View's behavior
 * based on the kind parameter: 0=LoopView, 1=TouchImageView, 2=SwipeTracker.
 */
class GestureHandler(
    val kind: Int,
    val target: Any,
) : GestureDetector.SimpleOnGestureListener() {

    override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
        return when (kind) {
            // LoopView
            0 -> {
                val loopView = target as LoopView
                // distanceY is added to the view's total scroll and truncated to Int, then clamped
                // when the view does not loop.
                var totalScroll = loopView.totalScrollY
                totalScroll = (totalScroll + distanceY).toInt()
                loopView.totalScrollY = totalScroll
                if (!loopView.isLoop) {
                    // Example: initPosition 2 and itemHeight 40 give top -80; with 5 items bottom
                    // is (5-1-2)*40 = 80, so totalScrollY stays within -80..80.
                    val top = (loopView.initPosition * loopView.itemHeight).toInt() * -1
                    if (totalScroll < top) {
                        loopView.totalScrollY = top
                    }
                    val bottom = ((loopView.items.size - 1 - loopView.initPosition) * loopView.itemHeight).toInt()
                    if (loopView.totalScrollY >= bottom) {
                        loopView.totalScrollY = bottom
                    }
                }
                loopView.invalidate()
                true
            }
            else -> super.onScroll(e1, e2, distanceX, distanceY)
        }
    }

    override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
        return when (kind) {
            // LoopView
            0 -> {
                val loopView = target as LoopView
                // Any running timer is cancelled first so only one LoopTimerTask moves the view.
                loopView.cancelFuture()
                // The task starts at once and repeats every 20 ms with the fling velocity; the
                // future is kept so onDown and the next fling can cancel it.
                loopView.future = loopView.executor.scheduleWithFixedDelay(
                    LoopTimerTask(loopView, velocityY), 0,
                    20, TimeUnit.MILLISECONDS
                )
                true
            }
            // TouchImageView
            1 -> {
                val touchImageView = target as TouchImageView
                // If a previous fling is running, it should be stopped before starting a new one.
                val previousFling = touchImageView.fling
                // A previous fling without a scroller holder is left as it is.
                if (previousFling != null && previousFling.scrollerHolder != null) {
                    // Resets the previous fling's target to NONE and stops its scroller where it
                    // is before the new fling replaces it.
                    TouchImageView.setState(previousFling.target, ZoomState.NONE)
                    (previousFling.scrollerHolder!!.value as OverScroller).forceFinished(true)
                }

                val flingRunnable = FlingRunnable(touchImageView, velocityX.toInt(), velocityY.toInt())
                touchImageView.fling = flingRunnable
                touchImageView.postOnAnimation(flingRunnable)

                // Returns the base listener's result rather than true.
                super.onFling(e1, e2, velocityX, velocityY)
            }
            else -> super.onFling(e1, e2, velocityX, velocityY)
        }
    }

    override fun onDown(e: MotionEvent): Boolean {
        return when (kind) {
            // LoopView
            0 -> {
                val loopView = target as LoopView
                // Touching down stops any LoopView fling in progress.
                loopView.cancelFuture()
                true
            }
            else -> super.onDown(e)
        }
    }

    override fun onDoubleTap(e: MotionEvent): Boolean {
        return when (kind) {
            // TouchImageView
            1 -> {
                val touchImageView = target as TouchImageView

                // Handle double tap
                if (touchImageView.state === ZoomState.NONE) {
                    // Double tap is ignored unless no zoom state is active. Example: at minScale
                    // it zooms to maxScale; at any other zoom, including one between the two, it
                    // zooms back to minScale, using the tap point.
                    var targetZoom = if (touchImageView.currentZoom == touchImageView.minScale) touchImageView.maxScale else touchImageView.minScale
                    touchImageView.postOnAnimation(
                        Material(
                            touchImageView, targetZoom, e.x, e.y, false
                        )
                    )
                    true
                } else {
                    false
                }
            }
            // SwipeTracker
            2 -> {
                val swipeTracker = target as SwipeTracker
                // Only the tap point and tapKind 1 are stored, and the event is consumed.
                swipeTracker.tapX = e.x
                swipeTracker.tapY = e.y
                swipeTracker.tapKind = 1
                true
            }
            else -> super.onDoubleTap(e)
        }
    }

    override fun onDoubleTapEvent(e: MotionEvent): Boolean {
        // For TouchImageView the events inside a double tap are not consumed here; the zoom starts
        // in onDoubleTap.
        return when (kind) {
            // TouchImageView
            1 -> false
            else -> super.onDoubleTapEvent(e)
        }
    }

    override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
        // TouchImageView gets its click only once the tap is confirmed not to be part of a double
        // tap, returning whether a click listener handled it.
        return when (kind) {
            // TouchImageView
            1 -> (target as TouchImageView).performClick()
            else -> super.onSingleTapConfirmed(e)
        }
    }

    override fun onLongPress(e: MotionEvent) {
        // A long press on TouchImageView is reported as a long click.
        when (kind) {
            // TouchImageView
            1 -> (target as TouchImageView).performLongClick()
            else -> super.onLongPress(e)
        }
    }
}
