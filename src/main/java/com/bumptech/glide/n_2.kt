/*
 * Dispatches on the code X to one of several UI actions, casting Y to the type that case expects.
 * Cases 4 and 5 put a text field's cursor at its end, case 15 refreshes a list adapter, and case
 * 26 ticks a countdown by reposting itself.
 */
package com.bumptech.glide

import com.pelnelor.lulaprovider.activities.brinodor.JobPauseReasonActivity
import app.location.internal.ItemClickListener as ActivityTask
import app.job.popup.EditFocusListener as FieldFocusHandler
import app.quote.ui2.CountdownTicker as CountdownTimer
import androidx.compose.runtime.MutableState
import java.util.Arrays
import java.util.Date
import java.util.concurrent.TimeUnit

class n_2(
    @JvmField val X: Int,
    @JvmField val Y: Any
) : Runnable {

    override fun run() {
        // Any other X does nothing, and a Y of the wrong type throws ClassCastException.
        when (X) {
            4 -> {
                val firstInput = (Y as FieldFocusHandler).owner.hoursField
                firstInput.setSelection(firstInput.getText().length)
            }
            5 -> {
                val d = (Y as FieldFocusHandler).owner.minutesField
                d.setSelection(d.getText().length)
            }
            // The !! throws if viewModel is still null.
            15 -> {
                ((Y as ActivityTask).target as JobPauseReasonActivity).viewModel!!.adapter.notifyDataSetChanged()
            }
            26 -> {
                val date = Date()
                val countdown = Y as CountdownTimer
                @Suppress("UNCHECKED_CAST") val remainingText = countdown.display as MutableState<String>
                val millis = countdown.deadline.getTime() - date.getTime()
                if (millis > 0L) {
                    val args = arrayOfNulls<Any>(2)
                    // For example, 125,400 ms gives 125 seconds, so minutes 2 and seconds 5, shown
                    // as 02:05. Minutes are not capped at 59.
                    val totalSeconds = millis / 1000
                    val minutes = TimeUnit.SECONDS.toMinutes(totalSeconds)
                    val seconds = totalSeconds % 60
                    args[0] = minutes
                    args[1] = seconds
                    remainingText.value = String.format("%02d:%02d", *Arrays.copyOf(args, 2))
                    // Reposting this same Runnable gives one tick per second until the deadline
                    // passes.
                    countdown.handler.postDelayed(this, 1000L)
                } else {
                    // Nothing is reposted here, so the countdown stops.
                    remainingText.value = "00:00"
                }
            }
        }
    }
}
