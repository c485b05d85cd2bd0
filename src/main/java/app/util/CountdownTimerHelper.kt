package app.util

import android.os.CountDownTimer
import android.view.View
import android.widget.TextView
import java.text.ParseException
import java.text.SimpleDateFormat
import java.time.OffsetDateTime
import java.time.format.DateTimeParseException
import java.util.Locale
import java.util.TimeZone

/**
 * Counts down to a deadline in a text view: every second the view shows template with placeholder
 * replaced by the time left ("hh:mm:ss"). At the deadline the view is hidden when hideWhenDone is
 * set. One countdown runs at a time; starting a new one cancels the old.
 */
class CountdownTimerHelper {
    private var timer: CountDownTimer? = null

    fun startCountdown(deadline: String?, view: TextView, template: String, placeholder: String, hideWhenDone: Boolean) {
        cancelCountdown()
        val end = parseDeadline(deadline) ?: return
        val remaining = end - System.currentTimeMillis()
        if (remaining <= 0L) {
            if (hideWhenDone) view.visibility = View.GONE
            return
        }
        view.text = template.replace(placeholder, formatRemaining(remaining))
        timer = object : CountDownTimer(remaining, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                view.text = template.replace(placeholder, formatRemaining(millisUntilFinished))
            }

            override fun onFinish() {
                if (hideWhenDone) view.visibility = View.GONE
            }
        }.start()
    }

    fun cancelCountdown() {
        timer?.cancel()
        timer = null
    }

    companion object {
        /** Time left as hours (not capped at 24), minutes and seconds, e.g. "26:04:09". */
        @JvmStatic
        fun formatRemaining(millis: Long): String {
            val totalSeconds = millis / 1000L
            val hours = totalSeconds / 3600L
            val minutes = (totalSeconds % 3600L) / 60L
            val seconds = totalSeconds % 60L
            return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds)
        }

        /**
         * The deadline in epoch milliseconds: an ISO-8601 date-time with offset, or
         * "yyyy-MM-dd HH:mm:ss" in UTC; null when it is neither.
         */
        @JvmStatic
        fun parseDeadline(deadline: String?): Long? {
            if (deadline.isNullOrEmpty()) return null
            try {
                return OffsetDateTime.parse(deadline).toInstant().toEpochMilli()
            } catch (e: DateTimeParseException) {
                // Not ISO-8601 with an offset; the plain form is tried next.
            }
            val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
            format.timeZone = TimeZone.getTimeZone("UTC")
            return try {
                format.parse(deadline)?.time
            } catch (e: ParseException) {
                null
            }
        }
    }
}
