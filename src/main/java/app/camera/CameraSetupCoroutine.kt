package app.camera

import com.pelnelor.lulaprovider.activities.camera.CameraActivity

import java.lang.ref.WeakReference

/**
 * Deletes the photos taken on [activity]'s camera screen; kind 1 then hands control back to the
 * activity.
 */
class CameraSetupCoroutine {

    private val kind: Int
    private val activity: CameraActivity

    constructor(kind: Int, activity: CameraActivity) {
        this.kind = kind
        this.activity = activity
    }

    suspend fun run() {
        // The view model receives only a weak reference, so it does not keep the activity alive;
        // without the activity no file is deleted.
        val violated = WeakReference(this.activity)
        val viewModel = this.activity.viewModel
        viewModel.releaseUris(violated)
        // Only kind 1 goes on to call handleBack after attaching.
        if (this.kind == 1) {
            val act = this.activity
            act.handleBack()
        }
    }
}
