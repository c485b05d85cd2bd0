package intent

import android.content.Intent

/**
 * Told about an intent that a component was started with.
 */
fun interface IntentCallback {
    fun onIntent(intent: Intent)
}
