/*
 * Routes one click listener to several unrelated screens. The constructor stores three untyped
 * targets and an int selector, and onClick casts the targets to the types that the selector's
 * branch expects before acting. Branches 1 and 2 pass an interval's start and end values, with the
 * job's schedule, to the availability model. Branch 3 copies a picked year into an appliance
 * screen, and branch 4 moves a material to the line item's deleted list. Any other selector opens
 * a list dialog on an HVAC screen, chosen by the binding's kind. Targets passed in the wrong order
 * or of the wrong type throw ClassCastException at click time, not at construction.
 */
package io.intercom.android.sdk.blocks

import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.NumberPicker
import com.pelnelor.lulaprovider.activities.HVACDetails.HVACUnitDetailsScreen
import com.pelnelor.lulaprovider.activities.jobdetail.ApplianceDetailsActivity
import com.pelnelor.lulaprovider.activities.quote.AddTaskActivity
import api.converter.AudioRouteHolder
import com.google.android.material.bottomsheet.BottomSheetDialog
import i6.OwnerRef
import androidx.appcompat.app.AlertDialog as AlertDialog2
import app.availability.model.Choice
import app.availability.model.JobTiming
import app.availability.model.TimeInterval
import app.model.Binding
import app.model.MelriVexItem
import app.util.hex.StringUtils
import app.ui.handlers.HeatKitViewHolder
import wm.BooleanLists

/** Click listener shared by several screens; [X] selects which action runs on the three targets. */
class b_2(
    @JvmField val Y: Any?,
    @JvmField val Z: Any?,
    @JvmField val s0: Any?,
    @JvmField val X: Int
) : View.OnClickListener {

    override fun onClick(clickedView: View) {
        // X picks the branch, and each branch reads Y, Z and s0 in its own order. For example,
        // branch 1 expects item, timing, model, while branch 2 expects item, model, interval.
        when (X) {
            1 -> {
                val job = Y as MelriVexItem
                val timing = Z as JobTiming
                val userAvailabilityViewModel = s0 as OwnerRef
                // Only the first interval is applied. The isNotEmpty check means getOrNull(0)
                // finds an element, and a job with no schedule, or with an empty availability
                // date, is ignored.
                if (job.jobSchedule != null && job.jobSchedule.availabilityDate != null && !StringUtils.isEmpty(job.jobSchedule.availabilityDate) && timing.intervals.isNotEmpty()) {
                    userAvailabilityViewModel.applyTimes(
                        timing.intervals.getOrNull(0)?.valueStartTime,
                        timing.intervals.getOrNull(0)?.valueEndTime,
                        timing.intervals.getOrNull(0)?.startTimeLocal,
                        timing.intervals.getOrNull(0)?.endTimeLocal,
                        job.jobSchedule,
                    )
                }
            }
            2 -> {
                val job = Y as MelriVexItem
                val userAvailabilityViewModel = Z as OwnerRef
                val interval = s0 as TimeInterval
                // This is the same schedule guard as branch 1, without the interval check, because
                // the interval is passed in directly rather than taken from a list.
                if (job.jobSchedule != null && job.jobSchedule.availabilityDate != null && !StringUtils.isEmpty(job.jobSchedule.availabilityDate)) {
                    userAvailabilityViewModel.applyTimes(
                        interval.valueStartTime,
                        interval.valueEndTime,
                        interval.startTimeLocal,
                        interval.endTimeLocal,
                        job.jobSchedule,
                    )
                }
            }
            3 -> {
                val requestActivity = Y as ApplianceDetailsActivity
                val yearPicker = Z as NumberPicker
                val picker = s0 as BottomSheetDialog
                // A picker value of 0 leaves the current year text untouched, but the sheet still
                // closes and the save button state is still recomputed.
                if (yearPicker.value != 0) {
                    requestActivity.builtYearView.text = yearPicker.value.toString()
                }
                picker.dismiss()
                requestActivity.updateSaveButtonState()
            }
            4 -> {
                val requestActivity = Y as AddTaskActivity
                val selectedItem = Z as Choice
                val requestSheet = s0 as AlertDialog2
                // lineItem is force-unwrapped, so a null line item throws here. With no materials
                // nothing happens, and the dialog stays open.
                if (requestActivity.viewModel.lineItem!!.materials.isNotEmpty() && requestActivity.viewModel.lineItem!!.materials.size > 0) {
                    requestActivity.viewModel.lineItem!!.materials.remove(selectedItem)
                    requestActivity.viewModel.lineItem!!.deletedMaterials.add(selectedItem)
                    requestActivity.adapter.notifyDataSetChanged()
                    requestSheet.dismiss()
                    requestActivity.updateAddButtonState()
                    requestActivity.viewModel.setDescription(requestActivity.viewModel.description)
                    requestActivity.adapter.setSelection(1)
                    requestActivity.refreshAdapterSelection()
                }
            }
            else -> {
                val holder = Y as HeatKitViewHolder
                val requestSheetHolder = Z as AudioRouteHolder
                val requestMetadata = s0 as Binding
                val command = holder.valueEdit
                // The watcher is removed before any dialog is opened and is not reattached in this
                // method. It is removed even when the kind matches no branch.
                command.removeTextChangedListener(holder.watcher)
                val location = requestSheetHolder.target as HVACUnitDetailsScreen
                // The kind picks both the list shown and the trailing number passed to the dialog.
                // Kinds other than 1, 2, 3 and 6 open nothing.
                when (requestMetadata.kind) {
                    1 -> {
                        val summary = ArrayList<String>()
                        // A null work item list gives an empty summary. Items with a null code are
                        // skipped, so three items with one missing code yield two entries.
                        if (location.viewModel.jobDetail.workItems != null) {
                            for (item in location.viewModel.jobDetail.workItems!!) {
                                val value = item.code
                                if (value != null) {
                                    summary.add(value)
                                }
                            }
                        }
                        HVACUnitDetailsScreen.showApplianceListDialog(location, summary, false, 12)
                    }
                    // Kind 2 passes no list and sets the flag to true, unlike the other kinds.
                    2 -> HVACUnitDetailsScreen.showApplianceListDialog(location, null, true, 13)
                    3 -> HVACUnitDetailsScreen.showApplianceListDialog(location, BooleanLists.heatKitPowerNames(false), false, 10)
                    6 -> HVACUnitDetailsScreen.showApplianceListDialog(location, BooleanLists.cabinetWidthNames(false), false, 6)
                }
            }
        }
    }
}
