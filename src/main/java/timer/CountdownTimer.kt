package timer

import android.os.Handler
import android.os.Looper
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import app.util.CountdownTimerHelper

/**
 * The countdown to a job's NTE request deadline ([deadline], as the job gives it): once [runnable]
 * is posted on [handler], it writes the time left ("hh:mm:ss") into [remaining] and posts itself
 * again each second until the deadline has passed, when it shows 00:00:00. An unreadable deadline
 * counts as passed. The NTE card's effect (MultiLambda kind 20) posts and removes the tick.
 */
class CountdownTimer(deadline: String) {
    private val endMillis: Long = CountdownTimerHelper.parseDeadline(deadline) ?: 0L

    /** The time left, null until the first tick. */
    val remaining: MutableState<String?> = mutableStateOf(null)

    @JvmField
    val handler = Handler(Looper.getMainLooper())

    /** One tick of the countdown. */
    @JvmField
    val runnable: Runnable = object : Runnable {
        override fun run() {
            val left = endMillis - System.currentTimeMillis()
            if (left > 0L) {
                remaining.value = CountdownTimerHelper.formatRemaining(left)
                handler.postDelayed(this, 1000L)
            } else {
                remaining.value = CountdownTimerHelper.formatRemaining(0L)
            }
        }
    }
}
