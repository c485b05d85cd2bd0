/*
 * Handles every click from the pass-job dialog, choosing its behaviour from the actionId fixed at
 * construction. Each branch reaches the hosting activity through dialog.popupListener.activity, so
 * popupListener must be set before any click arrives. The submit branch reads the reason state the
 * dialog holds (selectedReasonId, descriptionText), builds a JSON body and hands it to
 * ApiRequestTask with the activity's postPassJobTaskFragment. The voice branch checks the
 * RECORD_AUDIO permission, calls the dialog's toggleSpeechRecognition, and then logs whether
 * recording started or stopped from the microphone icon's selected state.
 */
package selvafen.dialog

import android.Manifest
import android.view.View
import com.pelnelor.lulaprovider.core.AppContext
import org.json.JSONException
import org.json.JSONObject
import app.tasks3.ApiRequestTask
import app.util6.JobUtils

// actionId: 0 and 1 close the dialog, 2 submits the pass, 3 toggles voice input, any other requests availability
class DialogActionListener(
    private val dialog: PassJobDialog,
    private val actionId: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (actionId) {
            0 -> {
                val activity = dialog.popupListener.activity
                // passDialog is cleared after dismissing so the activity no longer holds the
                // closed dialog; the !! throws if no dialog is recorded.
                activity.passDialog!!.dismiss()
                activity.passDialog = null
            }
            1 -> {
                val activity = dialog.popupListener.activity
                activity.passDialog!!.dismiss()
                activity.passDialog = null
            }
            2 -> {
                // A missing selection falls back to 0; the dialog only enables the submit button
                // when the id is above 0.
                val reasonId = dialog.selectedReasonId ?: 0L
                val reasonText = dialog.descriptionText?.text.toString()
                val pvm = dialog.popupListener.activity.viewModel
                val activity = dialog.popupListener.activity
                AppContext.trackEvent(JobUtils.createJobBundle(pvm.job?.referenceNumber), "PASS JOB SUBMIT BUTTON CLICK")
                // When checkNetwork reports no connection, nothing is sent and no progress is
                // shown.
                if (activity.checkNetwork(true)) {
                    activity.showProgress()
                    val json = JSONObject()
                    try {
                        json.put("job_pass_reason_id", reasonId)
                        // The description key is only added when text is present, so an empty box
                        // sends just the id, e.g. {"job_pass_reason_id": 7}.
                        if (!reasonText.isEmpty()) {
                            json.put("job_pass_reason_description", reasonText)
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                    // The job id comes from the view model's job, which must be non-null here.
                    val task = ApiRequestTask(activity.postPassJobTaskFragment, activity.viewModel.job!!.id, 4)
                    task.execute(json)
                }
            }
            3 -> {
                dialog.descriptionText?.clearFocus()
                val activity = dialog.popupListener.activity
                // hasError serves as the record-permission flag: once it is true, later taps
                // toggle speech directly without asking for permission.
                if (activity.viewModel.hasError) {
                    activity.passDialog!!.toggleSpeechRecognition()
                } else {
                    // When permission is not yet granted, the icon is not toggled, so the tracking
                    // below logs a stop event.
                    val granted = activity.requestPermissionIfNeeded(503, Manifest.permission.RECORD_AUDIO)
                    if (granted) {
                        activity.viewModel.hasError = true
                        activity.passDialog?.toggleSpeechRecognition()
                    } else {
                        AppContext.trackEvent(null, "RECORD_PERMISSION_SHOWN")
                    }
                }
                // The hint is cleared on every tap, whether or not recording began.
                dialog.descriptionText?.setHint("")
                val isSelected = dialog.microphoneIcon?.isSelected
                // This is read after the toggle, so selected means this tap started listening; a
                // missing icon counts as stopped.
                if (isSelected != null && isSelected) {
                    AppContext.trackEvent(null, "RECORD_TAP_STARTED")
                } else {
                    AppContext.trackEvent(null, "RECORD_TAP_STOPPED")
                }
            }
            else -> {
                val pvm = dialog.popupListener.activity.viewModel
                val activity = dialog.popupListener.activity
                AppContext.trackEvent(JobUtils.createJobBundle(pvm.job?.referenceNumber), "REQUEST AVAILABILITY FROM PASS JOB")
                // This is reached from the reason rows' availability labels, which the dialog
                // wires with action id 4.
                activity.openAdditionalAvailability()
                activity.passDialog!!.dismiss()
            }
        }
    }
}
