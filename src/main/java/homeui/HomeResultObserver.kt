package homeui

import android.util.Log
import androidx.lifecycle.Observer
import app.availability.model.InvalidResponse
import app.model.ContactInfo
import app.model.Counts
import com.pelnelor.lulaprovider.core.AppContext

/**
 * Observes the home screen's background requests. Kind 0 is the read receipt of a global
 * notification, kind 1 the character limits (as Counts), and kind 2 the appliance store info.
 * Only results with code 1 (success) are applied.
 */
class HomeResultObserver(val kind: Int) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        val response = value as InvalidResponse? ?: return
        when (kind) {
            0 -> {
                // Nothing is shown for the receipt; a failed one is only logged.
                if (response.code != 1) {
                    Log.e("HomeResultObserver", "Marking the notification read failed: " + response.detail)
                }
            }
            1 -> {
                // The limits arrive parsed as Counts (minimum lengths of quotes, jobs and quote
                // reasons).
                val payload = response.payload
                if (response.code == 1 && payload is Counts) {
                    AppContext.counts = payload
                }
            }
            else -> {
                if (response.code == 1 && response.payload != null) {
                    AppContext.contactInfo = response.payload as ContactInfo
                }
            }
        }
    }
}
