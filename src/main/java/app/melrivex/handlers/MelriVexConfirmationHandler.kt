/*
 * Handles the result of a request made from MelriVexConfirmationActivity, with kind picking the
 * branch: 0 rebuilds the confirmation list, 1 opens the success screen, and any other value
 * completes scheduling. Each branch casts the argument to InvalidResponse, dismisses the progress
 * indicator, treats code 1 as success and otherwise passes response.detail to showErrorDialog.
 * Kind 0 reads the records, job, selected date and times from the activity's view model and writes
 * confirmItems, and possibly selectedFleetUser, back to it, so those fields need to be set before
 * the callback fires.
 */
package app.melrivex.handlers

import android.content.Intent
import androidx.lifecycle.a1_2
import app.availability.model.InvalidResponse
import app.availability.model.Record
import com.pelnelor.lulaprovider.R
import com.pelnelor.lulaprovider.activities.melriVex.MelriVexConfirmationActivity
import com.pelnelor.lulaprovider.activities.melriVex.MelriVexSuccessActivity
import com.pelnelor.lulaprovider.core.AppContext
import app.model.MelriVexConfirmationItem
import functions.ValueCallback
import i6.OwnerRef
import ln.ConfirmationDialog
import app.resources.StringResolver
import utils.DateFormatter
import androidx.localbroadcastmanager.content.LocalBroadcastManager

/**
 * One class serves every request; kind is fixed at construction, and invoke returns Unit in all
 * branches because ValueCallback's result is typed Any.
 */
class MelriVexConfirmationHandler(
    val activity: MelriVexConfirmationActivity,
    val kind: Int
) : ValueCallback {
    override operator fun invoke(p0: Any): Any {
        when (kind) {
            0 -> {
                val response = p0 as InvalidResponse?
                activity.dismissProgress()
                // Only code 1 counts as success; any other code leaves the current list as it was
                // and shows the error dialog.
                if (response!!.code == 1) {
                    // Both the adapter's list and the view model's confirmItems are cleared and
                    // rebuilt, and confirmItems is copied into the adapter list at the end, so
                    // both hold the same items in the same order.
                    activity.adapter.items.clear()
                    val items: MutableList<Any> = activity.adapter.items
                    val viewModel = activity.viewModel
                    val recordList: List<Record> = viewModel.records
                    val listConfirmationItem: MutableList<MelriVexConfirmationItem> =
                        viewModel.confirmItems
                    listConfirmationItem.clear()
                    // The first argument tags each item in display order: 0 leads, 1 is the date
                    // and time row, 2 and 3 cover enabled assignees, and 4 and 5 cover disabled
                    // ones.
                    listConfirmationItem.add(MelriVexConfirmationItem(0))

                    // An invoiced job shows scheduleSummary instead; otherwise selectedDate is
                    // formatted in the job's timezone as abbreviated weekday, month and day, and a
                    // null or empty date or timezone gives null.
                    var dateToDisplay: String? = if ( viewModel.job?.hasInvoice == true) {
                        viewModel.scheduleSummary()
                    } else {
                        if (viewModel.selectedDate.isNullOrEmpty() ||
                            viewModel.job?.timezone.isNullOrEmpty()) null
                        else DateFormatter.format(
                            viewModel.selectedDate,
                            viewModel.job?.timezone,
                            "EEE, MMM d"
                        )
                    }

                    // Invoiced jobs get no separate time range; other jobs get start and end
                    // joined by a spaced dash.
                    var startEndTime: String? = if ( viewModel.job?.hasInvoice == true)  {
                        null
                    } else {
                        // A null displayStartTime or displayEndTime is concatenated as the text
                        // "null", e.g. "null - 5 PM".
                        viewModel.displayStartTime + " - " + viewModel.displayEndTime;
                    }

                    listConfirmationItem.add(
                        MelriVexConfirmationItem(1,
                            dateToDisplay,
                            startEndTime,
                            timeConstraint = viewModel.timeConstraint)
                    )

                    // A section header is added only when at least one record belongs to it, so an
                    // empty records list yields just the first two items.
                    if (recordList.any { it.enabled == true }) {
                        listConfirmationItem.add(
                            MelriVexConfirmationItem(2, // Assign section
                                fleetListTitle = StringResolver.getInstance().resolve(R.string.assign)))

                        // Populating assignees list and selecting the assignee if already set.
                        for (model in recordList) {
                            if (model.enabled == true) {
                                // A record whose id matches scheduledAt on an invoiced job is
                                // locked and becomes selectedFleetUser; if several match, the last
                                // one wins.
                                if (viewModel.job?.scheduledAt == model.id &&
                                    viewModel.job?.hasInvoice == true) {
                                    model.locked = true
                                    viewModel.selectedFleetUser = model
                                }
                                listConfirmationItem.add(MelriVexConfirmationItem(3,
                                    fleetUser = model)) // Assignee item
                            }
                        }
                    }

                    // Adding assignees which are not enabled.
                    if (recordList.any { it.enabled == false }) {
                        listConfirmationItem.add(
                            MelriVexConfirmationItem(4, // Inactive section
                                fleetListTitle = StringResolver.getInstance()
                                    .resolve(R.string.job_claim_popup_inactive)))
                        for (model2 in recordList) {
                            if (!model2.enabled) {
                                listConfirmationItem.add(
                                    MelriVexConfirmationItem(5, fleetUser = model2) ) // Inactive assignee
                            }
                        }
                    }

                    items.addAll(listConfirmationItem)
                    activity.adapter.notifyDataSetChanged()

                    // Enabling/Disabling assign button.
                    activity.updateAssignButton()
                } else {
                    activity.showErrorDialog(response.detail, false)
                }
                return Unit
            }
            1 -> {
                var scheduleResponse = p0 as InvalidResponse
                activity.dismissProgress()
                if (scheduleResponse.code == 1) {
                    // The date, times, time constraint and schedule id go to
                    // MelriVexSuccessActivity as extras under string keys, which the receiving
                    // screen must read under the same names.
                    val intent1: Intent = Intent(activity, MelriVexSuccessActivity::class.java)
                    val viewModel1 = activity.viewModel
                    intent1.putExtra("intent_for_display_start_time", viewModel1.displayStartTime)
                    intent1.putExtra("intent_for_display_end_time", viewModel1.displayEndTime)
                    intent1.putExtra("intent_for_selected_schedule_date", viewModel1.selectedDate)
                    intent1.putExtra(
                        "intent_for_selected_schedule_time_constraint",
                        viewModel1.timeConstraint
                    )
                    intent1.putExtra("intent_for_schedule_id", viewModel1.scheduleId)
                    activity.startActivity(intent1)
                } else {
                    activity.showErrorDialog(scheduleResponse.detail, false)
                }
                return Unit
            }
            else -> {
                val assignErrorResponse = p0 as InvalidResponse
                activity.dismissProgress()
                if (assignErrorResponse.code == 1) {
                    // Two local broadcasts reach only receivers registered with
                    // LocalBroadcastManager in this app; they are sent before the event is logged
                    // and the summary dialog is shown.
                    LocalBroadcastManager.getInstance(activity)
                        .sendBroadcast(Intent("intent_reload_claim_job_list"))
                    LocalBroadcastManager.getInstance(activity)
                        .sendBroadcast(Intent("intent_schedule_job_success"))
                    AppContext.logEvent(null, "SCHEDULE_DATE_API_SUCCESS")
                    val confirmationDialog = ConfirmationDialog(
                        activity.viewModel.scheduleSummary(),
                        activity,
                        OwnerRef(23, a1_2(27, activity))
                    )
                    confirmationDialog.show()
                } else {
                    AppContext.logEvent(null, "SCHEDULE_DATE_API_FAILED")
                    activity.showErrorDialog(assignErrorResponse.detail, false)
                }
                return Unit
            }
        }
    }
}
