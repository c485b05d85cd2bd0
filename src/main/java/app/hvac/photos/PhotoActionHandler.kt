/*
 * Routes photo-picker callbacks to the right screen, with kind, fixed at construction, naming the
 * host's class. k logs a take-photo event and starts the camera, o logs a gallery event and opens
 * the image picker, and t only shows a confirm dialog for removing the profile picture. Each
 * branch casts host to the class for its kind and passes one of that host's own launchers, so the
 * result returns to a callback registered on that screen. Kinds 0 to 7 each name one class, and
 * any other value is treated as AddTaskActivity.
 */
package app.hvac.photos

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Message

import app.analytics.BaseActivity

import app.media3.PhotoPickerListener
import com.pelnelor.lulaprovider.R
import com.pelnelor.lulaprovider.activities.HVACDetails.HVACAdditionalPhotosScreen
import com.pelnelor.lulaprovider.activities.HVACDetails.SerialAndUnitPhotosScreen
import com.pelnelor.lulaprovider.activities.camera.CameraActivity
import com.pelnelor.lulaprovider.activities.brinodor.AddJobNoteActivity
import com.pelnelor.lulaprovider.activities.brinodor.AdditionalWorkActivity
import com.pelnelor.lulaprovider.activities.brinodor.JobPauseActivity
import com.pelnelor.lulaprovider.activities.brinodor.RateCustomerActivity
import com.pelnelor.lulaprovider.activities.jobdetail.ApplianceDetailsActivity
import com.pelnelor.lulaprovider.activities.profile.AccountSettingsActivity
import com.pelnelor.lulaprovider.activities.quote.AddTaskActivity
import com.pelnelor.lulaprovider.core.AppContext

import app.api.QuoteConfig
import app.profile.listeners.DialogShowListener

import java.lang.ref.WeakReference

/**
 * Class that handles different actions for taking picture
 * from camera or choosing from gallery. There is a [kind] property
 * that indicates which screen the handler belongs to. Every screen
 * has the same callback functions [k] and [o], which call different
 * methods based on current kind.
 *
 */
class PhotoActionHandler(val host: BaseActivity, val kind: Int) : PhotoPickerListener() {

    /**
     * Each branch hands the weak reference on unchanged to openCamera, together with the host
     * launcher that will receive the captured photo.
     */
    override fun k(weakReference: WeakReference<*>) {
        when (kind) {
            0 -> {
                AppContext.logEvent(null, "TAKE NEW PHOTO")
                // The cast ties kind 0 to HVACAdditionalPhotosScreen. A handler built with another
                // host and this kind throws a ClassCastException at this line, and the same holds
                // for every branch below.
                val screen = host as HVACAdditionalPhotosScreen
                screen.openCamera(weakReference, screen.cameraLauncher)
            }
            1 -> {
                AppContext.logEvent(null, "TAKE NEW PHOTO")
                val screen = host as SerialAndUnitPhotosScreen
                screen.openCamera(weakReference, screen.cameraLauncher)
            }
            2 -> {
                AppContext.logEvent(null, "TAKE NEW PHOTO")
                val activity = host as AddJobNoteActivity
                activity.openCamera(weakReference, activity.deleteResultLauncher)
            }
            3 -> {
                AppContext.logEvent(null, "TAKE NEW PHOTO")
                val activity = host as AdditionalWorkActivity
                activity.openCamera(weakReference, activity.capturePhotoLauncher)
            }
            4 -> {
                AppContext.logEvent(null, "TAKE NEW PHOTO")
                val activity = host as JobPauseActivity
                activity.openCamera(weakReference, activity.photoLauncher)
            }
            5 -> {
                AppContext.logEvent(null, "TAKE NEW PHOTO")
                val activity = host as RateCustomerActivity
                activity.openCamera(weakReference, activity.cameraLauncher)
            }
            6 -> {
                AppContext.logEvent(null, "TAKE NEW PHOTO")
                val activity = host as ApplianceDetailsActivity
                activity.openCamera(weakReference, activity.galleryLauncher)
            }
            7 -> {
                AppContext.logEvent(null, "TAKE NEW PHOTO")
                val activity = host as AccountSettingsActivity
                activity.openCamera(weakReference, activity.cameraLauncher)
            }
            else -> {
                AppContext.logEvent(null, "TAKE NEW PHOTO")
                val activity = host as AddTaskActivity
                // With TUS uploads the app's CameraActivity is started directly instead of through
                // openCamera, so the camera can be given a remaining-photo limit.
                if (activity.viewModel.isTusUpload) {
                    val intent = Intent(activity, CameraActivity::class.java)
                    // The limit is the quote_photos limit minus the attachments already on the
                    // line item. For example, a limit of 10 with 3 attachments passes 7, and a
                    // null line item or attachment list counts as 0.
                    intent.putExtra(
                        "intent_IMAGE_LMIT",
                        QuoteConfig.DEFAULTS.getPhotoLimit("quote_photos")
                            .toInt() - (activity.viewModel.lineItem?.attachments?.size ?: 0),
                    )
                    // This camera intent goes through filePickerLauncher, so its result is handled
                    // by that launcher's callback, not by the galleryLauncher used in the other
                    // path.
                    activity.filePickerLauncher.launch(intent)
                } else {
                    activity.openCamera(weakReference, activity.galleryLauncher)
                }
            }
        }
    }

    /**
     * Uses the same kind-to-host mapping as k, but every branch opens the shared BaseActivity
     * image picker. It passes the host launcher that receives the picked images.
     */
    override fun o(weakReference: WeakReference<*>) {
        when (kind) {
            0 -> {
                AppContext.logEvent(null, "CHOOSE FROM GALLERY")
                val screen = host as HVACAdditionalPhotosScreen
                BaseActivity.openImagePicker(false, weakReference, screen.fileLauncher)
            }
            1 -> {
                AppContext.logEvent(null, "CHOOSE FROM GALLERY")
                val screen = host as SerialAndUnitPhotosScreen
                BaseActivity.openImagePicker(false, weakReference, screen.galleryLauncher)
            }
            2 -> {
                AppContext.logEvent(null, "CHOOSE FROM GALLERY")
                val activity = host as AddJobNoteActivity
                BaseActivity.openImagePicker(false, weakReference, activity.uploadResultLauncher)
            }
            3 -> {
                AppContext.logEvent(null, "CHOOSE FROM GALLERY")
                val activity = host as AdditionalWorkActivity
                BaseActivity.openImagePicker(false, weakReference, activity.pickPhotoLauncher)
            }
            4 -> {
                AppContext.logEvent(null, "CHOOSE FROM GALLERY")
                val activity = host as JobPauseActivity
                BaseActivity.openImagePicker(false, weakReference, activity.fileLauncher)
            }
            5 -> {
                AppContext.logEvent(null, "CHOOSE FROM GALLERY")
                val activity = host as RateCustomerActivity
                BaseActivity.openImagePicker(false, weakReference, activity.galleryLauncher)
            }
            6 -> {
                AppContext.logEvent(null, "CHOOSE FROM GALLERY")
                val activity = host as ApplianceDetailsActivity
                BaseActivity.openImagePicker(false, weakReference, activity.cameraLauncher)
            }
            7 -> {
                AppContext.logEvent(null, "CHOOSE FROM GALLERY")
                val activity = host as AccountSettingsActivity
                // Kind 7 is the only branch that passes true as the picker's first argument; every
                // other branch passes false.
                BaseActivity.openImagePicker(true, weakReference, activity.galleryLauncher)
            }
            else -> {
                AppContext.logEvent(null, "CHOOSE FROM GALLERY")
                val activity = host as AddTaskActivity
                BaseActivity.openImagePicker(false, weakReference, activity.cameraLauncher)
            }
        }
    }

    override fun t() {
        when (kind) {
            // Kinds 0 to 6 do nothing here, and so does any value above 7 or below 0; only kind 7
            // reacts.
            0, 1, 2, 3, 4, 5, 6 -> {
            }
            7 -> {
                // Asks to confirm removing the profile picture
                val activity = host as AccountSettingsActivity

                // The dialog is built empty and filled in step by step, with the app name as its
                // title and the removal question as its message.
                val alertDialog = AlertDialog.Builder(activity).create()
                alertDialog.setTitle(
                    activity.resources.getString(R.string.app_name),
                )
                alertDialog.setMessage(
                    activity.resources.getString(
                        R.string.account_settings_remove_profile_pic_alert,
                    ),
                )
                // Both buttons are given a bare Message and no click listener of their own.
                alertDialog.setButton(
                    DialogInterface.BUTTON_POSITIVE,
                    activity.resources.getString(R.string.ok),
                    Message(),
                )
                alertDialog.setButton(
                    DialogInterface.BUTTON_NEGATIVE,
                    activity.resources.getString(R.string.cancel),
                    Message(),
                )

                // This is set before show() so it runs when the dialog first appears. It receives
                // the activity, this dialog and the code 2.
                alertDialog.setOnShowListener(
                    DialogShowListener(
                        activity,
                        alertDialog,
                        2,
                    ),
                )

                alertDialog.show()
            }
        }
    }
}
