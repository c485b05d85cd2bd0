/*
 * Handles a tap on an availability row in one of two ways: it passes the interval to the owner's
 * date picker, or it deletes the interval. An interval that is already stored goes through a
 * confirm dialog wired to a DeleteAvailabilityAction, while an unsaved one is dropped from the
 * view model straight away and the screen is refreshed.
 */
package app.availability.ui

import app.availability.DeleteAvailabilityAction
import api.converter.AudioRouteHolder
import androidx.appcompat.app.AlertDialog.Builder as AlertDialogBuilder
import android.content.DialogInterface
import android.view.View
import com.pelnelor.lulaprovider.R
import com.pelnelor.lulaprovider.activities.additionalAvailability.RequestAdditionalAvailabilityActivity
import app.analytics.DialogActionListener as DismissListener
import app.analytics.InvokeAndDismissListener
import app.availability.model.Availability
import strings.StringResourceHelper

/**
 * Click listener for availability items: mode 0 hands the item to [owner]; any other mode
 * removes it, asking for confirmation first when it already has a non-zero id.
 */
class AvailabilityClickListener(
        val owner:AudioRouteHolder,
        val interval:Availability,
        val mode:Int)
    : View.OnClickListener {

    override fun onClick(v: View) {
        when(mode){
            0 ->{
                owner.showDatePickerDialog(interval)
            }
            else -> {
                // The cast throws ClassCastException unless the owner's target is a
                // RequestAdditionalAvailabilityActivity, so non-zero modes only work from that
                // screen.
                val activity = owner.target as RequestAdditionalAvailabilityActivity
                val availabilityId = interval.id
                // An id of 0L skips the dialog and removes the interval locally; any other id,
                // e.g. 42L, needs confirmation first.
                if (availabilityId != 0L) {
                    val viewModel = activity.viewModel

                    val schedule = viewModel.schedule

                    val positiveButtonText = activity.resources.getString(R.string.ok)
                    val negativeButtonText = activity.getResources().getString(R.string.cancel)
                    val title = activity.getResources().getString(R.string.job_detail_addn_delete_avail_title)
                    val message = StringResourceHelper.getStringResource(R.string.job_detail_addn_delete_avail_alert_msg)
                   val action = DeleteAvailabilityAction(schedule, activity, availabilityId)

                    // When the activity is finishing no dialog appears, so that tap deletes
                    // nothing.
                    if (!activity.isFinishing()) {
                        val alertDialog = AlertDialogBuilder(activity).create()
                        alertDialog.setTitle(title)
                        alertDialog.setMessage(message)
                        // Only the positive button is given the delete action; the negative
                        // button's listener receives no action.
                        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, positiveButtonText,
                                InvokeAndDismissListener(action, alertDialog))
                        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, negativeButtonText,
                                DismissListener(1, alertDialog))
                        alertDialog.show()
                    }

                } else {
                    // Removal comes first so the refresh and the submit-state check that follow
                    // run against the shortened list.
                    activity.viewModel.removeJob(interval)
                    activity.refreshItems()
                    activity.updateSubmitEnabled()
                }
            }
        }
    }
}
