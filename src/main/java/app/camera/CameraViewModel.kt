package app.camera

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.pelnelor.lulaprovider.activities.camera.CameraActivity
import java.lang.ref.WeakReference

/**
 * State of the in-app camera screen: the screen it is attached to and how many photos may still
 * be taken there.
 */
class CameraViewModel(application: Application) : AndroidViewModel(application) {

    /** The screen, held weakly so this view model does not keep a finished activity alive. */
    var activityRef: WeakReference<CameraActivity>? = null

    /** Photos that may still be taken, from the "intent_IMAGE_LMIT" extra. */
    var photoLimit: Int = 0

    /** Attaches the screen; a later attach replaces the earlier one. */
    fun attach(activity: WeakReference<CameraActivity>) {
        activityRef = activity
    }
}
