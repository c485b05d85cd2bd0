/*
 * Shows a live countdown inside a TextView's text. startCountdown clears any earlier run and then
 * stores a weak view reference, the message template, the placeholder and a bold flag in the
 * generic fields before starting a CountdownTicker. updateCountdownText reads those same fields to
 * put a value in place of the placeholder and set the text. cancelCountdown must run before a
 * restart so that an old timer and view reference do not linger, and startCountdown calls it first
 * for that reason.
 */
package app.ui3

import android.graphics.Typeface
import android.os.CountDownTimer
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import android.widget.TextView

import app.pusher.CountdownTicker

import java.lang.ref.WeakReference
import java.util.Date

class ImageRequest {
    @JvmField
    var primary: Any? = null

    @JvmField
    var secondary: Any? = null

    @JvmField
    var tertiary: Any? = null

    @JvmField
    var quaternary: Any? = null

    @JvmField
    var flag: Boolean = false

    constructor() {
        tertiary = ""
        quaternary = ""
        flag = true
    }

    /**
     * Leaves every field at its default (null, null, null, null, false), unlike the no-argument
     * constructor, which sets both text fields to "" and flag to true.
     */
    constructor(i: Int)

    fun cancelCountdown() {
        // primary holds whatever CountdownTicker.start() returned, and it is read back here as a
        // CountDownTimer.
        val countdownTimer = primary as CountDownTimer?
        if (countdownTimer != null) {
            countdownTimer.cancel()
        }
        primary = null
        val textViewReference = secondary as WeakReference<*>?
        if (textViewReference != null) {
            textViewReference.clear()
        }
        secondary = null
    }

    fun startCountdown(futureDate: Date, textView: TextView, message: String, placeholder: String, bold: Boolean) {
        cancelCountdown()
        // With no placeholder in the message, the text is set verbatim and no timer starts, but
        // the earlier cancel has still cleared the previous state.
        if (!message.contains(placeholder)) {
            textView.text = message
            return
        }
        val now = Date().time
        // Milliseconds until futureDate, which is negative when the date has already passed, and
        // it is passed on unchanged.
        val remaining = futureDate.time - now
        secondary = WeakReference(textView)
        tertiary = message
        quaternary = placeholder
        flag = bold
        primary = CountdownTicker(remaining, this).start()
    }

    companion object {
        @JvmStatic
        fun updateCountdownText(holder: ImageRequest, value: String) {
            val textViewReference = holder.secondary as WeakReference<*>?
            if (textViewReference != null) {
                val textView = textViewReference.get() as TextView?
                if (textView != null) {
                    // Example: template "Ends in {t}", placeholder "{t}", value "05:00" gives
                    // index 8 and text "Ends in 05:00", and the bold span covers 8 to 13. replace
                    // substitutes every occurrence, but only the span at the first one is bolded.
                    val index = (holder.tertiary as String).indexOf(holder.quaternary as String)
                    if (index == -1) {
                        textView.text = holder.tertiary as String
                        return
                    }
                    val text = (holder.tertiary as String).replace(holder.quaternary as String, value)
                    val spannable = SpannableStringBuilder(text)
                    if (holder.flag) {
                        val end = value.length + index
                        // Guards setSpan against an end that runs past the built text.
                        if (index >= 0 && end <= spannable.length) {
                            spannable.setSpan(StyleSpan(Typeface.BOLD), index, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        }
                    }
                    textView.text = spannable
                }
            }
        }
    }
}
