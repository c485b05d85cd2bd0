/*
 * Turns each observed InvalidResponse into UI and view-model updates on an
 * ApplianceDetailsActivity, choosing one of four flows by caseId. Cases 0 and 1 handle a save
 * result. On success they refresh and clear pending photo state, then pass the response on or
 * schedule a retry while photos are still pending. On failure they re-enable saving and show the
 * error. Case 2 fills the form and photo lists from loaded details and dispatches matching media
 * records. Any other caseId handles one photo upload and starts the next one until the section's
 * photo limit is reached. The handler keeps no state of its own and works only through the
 * activity's fields and methods.
 */
package app.jobdetail.handlers

import android.content.DialogInterface
import android.os.Message
import androidx.lifecycle.Observer
import app.appliance.ApplianceViewModel
import app.booking.ValueCollector
import com.pelnelor.lulaprovider.R
import com.pelnelor.lulaprovider.activities.jobdetail.ApplianceDetailsActivity
import com.pelnelor.lulaprovider.core.AppContext
import app.analytics.DialogShowListener2
import app.coroutines.CoroutineLauncher
import androidx.appcompat.app.AlertDialog.Builder as AlertDialogBuilder
import dispatch.BackgroundDispatcher
import app.coroutine.dispatch.MultiSuspendLambda
import app.availability.model.Attachment
import app.db.entities.MediaUploadData
import app.availability.model.InvalidResponse
import app.status.StatusChecker

class ApplianceDetailsResultHandler(
    val activity: ApplianceDetailsActivity,
    val caseId: Int
) : Observer<InvalidResponse?> {

    /**
     * Every branch dereferences response with !!, so a null emission throws NullPointerException
     * instead of being ignored.
     */
    override fun onChanged(response: InvalidResponse?) {
        when (caseId) {
            0 -> {
                // Success here is decided by StatusChecker.isSuccess with 1, while case 2 compares
                // the code to 1 directly.
                if (StatusChecker.isSuccess(response!!.code, 1)) {
                    AppContext.trackEvent(null, "APPLIANCE_UPDATE_SUCCESS")
                    // When viewModel.enabled is false, the pending-photo bookkeeping is skipped
                    // and the result is handed on at once.
                    if (activity.viewModel.enabled) {
                        // Pending state is refreshed for the current external id and pending
                        // serial photos are cleared before the photo count is read, so the checks
                        // below see the updated state.
                        activity.viewModel.refreshPending(activity.viewModel.getExternalId())
                        activity.viewModel.clearPending(activity.viewModel.pendingSerialPhotos)
                        // There are three outcomes. With no photos for the external id, progress
                        // is dismissed and the result is handled. With no pending photos, the
                        // result is handled but progress is not dismissed here. Otherwise the
                        // result is retried after a delay.
                        if (activity.viewModel.countPhotosForExternalId() == 0) {
                            activity.dismissProgress()
                            activity.handleSaveResult(response)
                        } else if (activity.viewModel.pendingPhotos.isEmpty()) {
                            activity.handleSaveResult(response)
                        } else {
                            // Passes false, where the matching step in case 1 passes true; this
                            // flag is the only difference between the two retry calls.
                            activity.retryLoadAfterDelay(response, false)
                        }
                    } else {
                        activity.dismissProgress()
                        activity.handleSaveResult(response)
                    }
                } else {
                    // On failure, saveInProgress is cleared and the button re-enabled before
                    // updateSaveButtonState, so the button state is recomputed from the reset
                    // flags.
                    AppContext.trackEvent(null, "APPLIANCE_UPDATE_FAILED")
                    activity.dismissProgress()
                    activity.showErrorDialog(response.detail, false)
                    activity.saveButton.isEnabled = true
                    activity.saveInProgress = false
                    activity.updateSaveButtonState()
                }
            }
            // Mirrors case 0 but logs a different event, hands results to handleUploadResult and
            // retries with true; its failure branch runs the same steps in a different order.
            1 -> {
                if (StatusChecker.isSuccess(response!!.code, 1)) {
                    AppContext.trackEvent(null, "APPLIANCE SAVED")
                    if (activity.viewModel.enabled) {
                        activity.viewModel.refreshPending(activity.viewModel.getExternalId())
                        activity.viewModel.clearPending(activity.viewModel.pendingSerialPhotos)
                        if (activity.viewModel.countPhotosForExternalId() == 0) {
                            activity.dismissProgress()
                            activity.handleUploadResult(response)
                        } else if (activity.viewModel.pendingPhotos.isEmpty()) {
                            activity.handleUploadResult(response)
                        } else {
                            activity.retryLoadAfterDelay(response, true)
                        }
                    } else {
                        activity.dismissProgress()
                        activity.handleUploadResult(response)
                    }
                } else {
                    AppContext.trackEvent(null, "APPLIANCE_UPDATE_FAILED")
                    activity.saveButton.isEnabled = true
                    activity.saveInProgress = false
                    activity.dismissProgress()
                    activity.showErrorDialog(response.detail, false)
                    activity.updateSaveButtonState()
                }
            }
            2 -> {
                // Any code other than exactly 1 falls to the dialog branch below.
                if (response!!.code == 1) {
                    // A success code with a null payload is still reported through showErrorDialog
                    // with the response detail.
                    if (response.payload != null) {
                        // The form is populated before the image and detail attachments are read
                        // from the view model.
                        activity.populateForm()
                        val applianceImage = activity.viewModel.applianceImage
                        // Attachments are appended, not assigned, so a second delivery of the same
                        // response adds them again; appliancePhotos.value must be non-null or the
                        // !! throws.
                        if (applianceImage?.attachments != null && applianceImage.attachments!!.isNotEmpty()) {
                            activity.viewModel.appliancePhotos.value!!.addAll(applianceImage.attachments!! as Collection<Attachment>)
                        }
                        // applianceDetails is required here; a null value throws before any serial
                        // photos are added.
                        val applianceDetails = activity.viewModel.applianceDetails!!
                        if (applianceDetails.attachments != null && applianceDetails.attachments!!.isNotEmpty()) {
                            activity.viewModel.serialPhotos.value!!.addAll(applianceDetails.attachments!! as Collection<Attachment>)
                        }
                        // Photos are loaded only after both appliancePhotos and serialPhotos have
                        // been extended.
                        activity.loadPhotos()
                        val viewModel = activity.viewModel
                        // Collects attachments from every "serial-image" attribute (passed to
                        // ValueCollector with 4) and from the details' own attachments (with 5);
                        // attributes without attachments add nothing.
                        val allPhotos = ArrayList<Attachment?>()
                        if (viewModel.applianceDetails != null) {
                            for (attribute in viewModel.applianceDetails!!.attributes) {
                                if (attribute.slug == "serial-image" && attribute.attachments != null && attribute.attachments!!.isNotEmpty()) {
                                    attribute.attachments!!.forEach(ValueCollector(4, allPhotos))
                                }
                            }
                            if (viewModel.applianceDetails!!.attachments != null && viewModel.applianceDetails!!.attachments!!.isNotEmpty()) {
                                viewModel.applianceDetails!!.attachments!!.forEach(ValueCollector(5, allPhotos))
                            }
                        }
                        // These two tags, with the collected photos and the external id, are the
                        // inputs given to MultiSuspendLambda.
                        val tags = arrayListOf(
                            "appliance_serial_photos",
                            "appliance_photos"
                        )
                        // runAndWait returns its result directly, so onChanged does not continue
                        // until the background work finishes; the result is cast unchecked to a
                        // List<MediaUploadData>.
                        val filtered = CoroutineLauncher.runAndWait(
                            BackgroundDispatcher.INSTANCE,
                            MultiSuspendLambda(
                                viewModel.mediaRepository, allPhotos,
                                viewModel.getExternalId(), tags, 8
                            )
                        ) as List<MediaUploadData>
                        // Only a non-empty result is dispatched, and it is passed as a new
                        // ArrayList copy.
                        if (!filtered.isEmpty()) {
                            viewModel.dispatchItems(ArrayList(filtered))
                        }
                    } else {
                        activity.showErrorDialog(response.detail, false)
                    }
                } else {
                    val msg = response.detail
                    // The dialog is skipped while the activity is finishing, so a failed load then
                    // only dismisses progress.
                    if (!activity.isFinishing) {
                        val alertDialog = AlertDialogBuilder(activity).create()
                        alertDialog.setTitle(activity.resources.getString(R.string.app_name))
                        alertDialog.setMessage(msg)
                        // The dialog cannot be cancelled by back press or outside taps; only its
                        // positive button closes it.
                        alertDialog.setCancelable(false)
                        alertDialog.setButton(
                            DialogInterface.BUTTON_POSITIVE,
                            activity.resources.getString(R.string.ok), Message()
                        )
                        alertDialog.setOnShowListener(
                            DialogShowListener2(activity, alertDialog, 2)
                        )
                        alertDialog.show()
                    }
                }
                // Progress is dismissed after every case 2 outcome: success, null payload or error
                // code.
                activity.dismissProgress()
            }
            else -> {
                // Handles the result of one photo upload; a successful response whose payload is
                // null changes nothing and leaves progress showing.
                if (StatusChecker.isSuccess(response!!.code, 1)) {
                    val attachment = response.payload as Attachment?

                    if (attachment != null) {

                        // uploadManager's type picks the target list: type 2 appends to photoList
                        // and refreshes adapter item 1, type 5 appends to serialList and refreshes
                        // item 4, and other types append nothing.
                        val activeSection = activity.viewModel.uploadManager
                        if (activeSection != null) {
                            when (activeSection.type) {
                                2 -> {
                                    activity.viewModel.photoList.add(attachment)
                                    activity.photoAdapter.notifyItemChanged(1)
                                }

                                5 -> {
                                    activity.viewModel.serialList.add(attachment)
                                    activity.photoAdapter.notifyItemChanged(4)
                                }

                                else -> {}
                            }

                            // The adapter row holding uploadManager itself is refreshed too;
                            // indexOf returns -1 when it is not in the data, and then no row is
                            // notified.
                            val position = (activity.photoAdapter.data as ArrayList<*>).indexOf(
                                activity.viewModel.uploadManager
                            )

                            if (position >= 0) {
                                activity.photoAdapter.notifyItemChanged(position)
                            }
                        }



                        // Each successful upload drops the first entry of attachmentList; an empty
                        // list is left alone and any removal exception is only printed.
                        try {
                            if (activity.viewModel.attachmentList.isNotEmpty()) {
                                activity.viewModel.attachmentList.removeAt(0)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                        val section = activity.viewModel.uploadManager
                        if (section != null) {
                            when (section.type) {

                                2 -> {
                                    // Type 2 compares photoList against appliancePhotoCount and type
                                    // 5 compares serialList against serialPhotoCount; under the
                                    // limit the next upload starts, otherwise progress ends.
                                    if (activity.viewModel.photoList.size < ApplianceViewModel.appliancePhotoCount) {
                                        activity.uploadPhoto(activity.viewModel.lastError)
                                        // The progress message is rebuilt after the next upload
                                        // starts, so it reflects the list size that now includes
                                        // this upload.
                                        activity.updateProgressMessage(activity.buildUploadMessage())
                                    } else {
                                        activity.dismissProgress()
                                    }
                                }

                                5 -> {
                                    if (activity.viewModel.serialList.size < ApplianceViewModel.serialPhotoCount) {
                                        activity.uploadPhoto(activity.viewModel.lastError)
                                        activity.updateProgressMessage(activity.buildUploadMessage())
                                    } else {
                                        activity.dismissProgress()
                                    }
                                }
                            }
                        }
                    }

                } else {
                    // On failure, progress is dismissed first and the error text gets a second
                    // line with the number of photos already uploaded for the active section.
                    activity.dismissProgress()

                    val section = activity.viewModel.uploadManager
                    // The count is photoList's size for type 2 and serialList's for type 5, and 0
                    // when there is no section or another type. For example, a type 5 section with
                    // two serial photos reports 2.
                    val uploadedCount = if (section == null) 0 else
                        when (section.type) {

                            2 ->
                                activity.viewModel.photoList.size

                            5 ->
                                activity.viewModel.serialList.size

                            else -> 0
                        }

                    activity.showErrorDialog(
                        response.detail + "\n" +
                                activity.resources.getString(
                                    R.string.image_uploaded_error_message,
                                    uploadedCount
                                ),
                        false
                    )
                }

            }
        }
    }
}
