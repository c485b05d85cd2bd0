package app.camera

import android.app.Application
import android.net.Uri
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.AndroidViewModel
import com.pelnelor.lulaprovider.activities.camera.CameraActivity
import java.lang.ref.WeakReference
import ui.state.CameraScreenState

/**
 * State of the in-app camera screen: the screen it is attached to and how many photos may still
 * be taken there.
 */
class CameraViewModel(application: Application) : AndroidViewModel(application) {

    /** The screen, held weakly so this view model does not keep a finished activity alive. */
    var activityRef: WeakReference<CameraActivity>? = null

    /** Photos that may still be taken, from the "intent_IMAGE_LMIT" extra. */
    var photoLimit: Int = 0

    /** Zoom stops offered on the screen; 0.5 is put in front once an ultra-wide camera is found. */
    val zoomLevels: SnapshotStateList<Float> = mutableStateListOf(1f, 3f)

    /** Photos saved from this screen, newest last. */
    val capturedUris: SnapshotStateList<Uri> = mutableStateListOf()

    /** What the screen shows; replaced as a whole on each change. */
    val uiState = mutableStateOf(CameraScreenState(false, false, false, false, false, false))

    /** Attaches the screen; a later attach replaces the earlier one. */
    fun attach(activity: WeakReference<CameraActivity>) {
        activityRef = activity
    }

    /**
     * Each non-null value replaces one field of [uiState]; a flash unit found on the bound camera
     * enables the flash button.
     */
    fun updateState(
        shouldShowImagePreviewView: Boolean? = null,
        shouldShowLoader: Boolean? = null,
        isFlashAvailable: Boolean? = null
    ) {
        val state = uiState.value
        uiState.value = CameraScreenState(
            state.isFlashEnabled,
            shouldShowImagePreviewView ?: state.shouldShowImagePreviewView,
            shouldShowLoader ?: state.shouldShowLoader,
            state.shouldShowImageAddView,
            state.shouldShowZoomView,
            isFlashAvailable ?: state.shouldEnableFlashButton
        )
    }
}
