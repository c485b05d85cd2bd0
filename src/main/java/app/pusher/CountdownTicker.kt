package app.pusher

import android.os.CountDownTimer
import app.ui3.ImageRequest
import app.util.CountdownTimerHelper

/**
 * Ticks once a second for [millisInFuture] and writes the time left ("hh:mm:ss", as the job lists
 * show it) into [holder]'s countdown text; when the time is up the text shows zero time left.
 */
class CountdownTicker(millisInFuture: Long, private val holder: ImageRequest) :
    CountDownTimer(millisInFuture, 1000L) {

    override fun onTick(millisUntilFinished: Long) {
        ImageRequest.updateCountdownText(holder, CountdownTimerHelper.formatRemaining(millisUntilFinished))
    }

    override fun onFinish() {
        ImageRequest.updateCountdownText(holder, CountdownTimerHelper.formatRemaining(0L))
    }
}
