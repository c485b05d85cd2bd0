package app.jobs

import androidx.lifecycle.MutableLiveData

/**
 * Carries notification updates that arrive by push (a JSONObject each) to the notifications screen
 * while it is open.
 */
object ImageCaptureJob {
    @JvmField
    val sharedLiveData = MutableLiveData<Any?>()
}
