package app.actions

import analytics.AnalyticsEvent
import app.quote.ui2.ActionCallback
import com.pelnelor.lulaprovider.core.AppContext

/**
 * The confirm action of the job-progress error dialog that tells a requested job with a scheduled
 * date can't be started or paused yet (kind 29); the dialog closes itself after it, so confirming
 * only records that the alert was acknowledged.
 */
class ErrorAction(val kind: Int) : ActionCallback {

    override fun onAction() {
        AnalyticsEvent.AMPLITUDE_LOGIN
        AppContext.logEvent(null, "SCHEDULED DATE ALERT CONFIRMED")
    }
}
