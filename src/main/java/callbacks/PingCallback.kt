package callbacks

import android.util.Log
import app.availability.model.InvalidResponse

/**
 * Result of the periodic location ping. Nothing waits for it; a failed ping is only logged, and
 * the next run of the worker sends a fresh one.
 */
class PingCallback : ResponseCallback() {

    override fun onResult(response: InvalidResponse) {
        if (response.code != 1) {
            Log.e("PingCallback", "Location ping failed: " + response.detail)
        }
    }
}
