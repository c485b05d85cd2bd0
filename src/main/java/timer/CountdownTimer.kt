package timer

import android.os.Handler
import android.os.Looper
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import app.util.CountdownTimerHelper

/**
 * The countdown to a job's NTE request deadline ([deadline], as the job gives it): once posted on
 * [handler], it writes the time left ("hh:mm:ss") into [remaining] and posts itself again each
 * second until the deadline has passed, when it shows 00:00:00. An unreadable deadline counts as
 * passed.
 */
class CountdownTimer(deadline: String) : Runnable {
    private val endMillis: Long = CountdownTimerHelper.parseDeadline(deadline) ?: 0L

    /** The time left, null until the first tick. */
    val remaining: MutableState<String?> = mutableStateOf(null)

    val handler = Handler(Looper.getMainLooper())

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
