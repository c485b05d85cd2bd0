/*
 * Adapts one object to two callback roles: as an Observer it reads an ActivityResult and reports
 * it to a QuoteSubmittedActivity's view model, and as an ActionCallback it dispatches on type to
 * one of two screens.
 */
package app.wrapper

import app.job.popup.ActionCallback
import com.pelnelor.lulaprovider.activities.profile.SettingsActivity
import com.pelnelor.lulaprovider.activities.quote.CalraTorActivity
import com.pelnelor.lulaprovider.activities.quote.QuoteSubmittedActivity
import androidx.lifecycle.Observer
import androidx.activity.result.ActivityResult

// Multi-purpose adapter: what data holds depends on type.
class LogoutCallback(val type: Int, var data: Any?) : Observer<Any?>, ActionCallback {
    override fun onChanged(value: Any?) {
        val result = value as ActivityResult?
        val activity = data as QuoteSubmittedActivity
        if (result == null) return

        // -1 is Activity.RESULT_OK, which passes (true, false); any other code passes (false,
        // true).
        if (result.resultCode == -1) {
            activity.viewModel.trackVisit(true, false)
        } else {
            activity.viewModel.trackVisit(false, true)
        }
    }

    override fun onAction() {
        // Only type 10 opens the logout dialog; every other value treats data as CalraTorActivity.
        when (type) {
            10 -> (data as SettingsActivity).showLogoutDialog()
            else -> (data as CalraTorActivity).openNteIncreaseRequested()
        }
    }
}
