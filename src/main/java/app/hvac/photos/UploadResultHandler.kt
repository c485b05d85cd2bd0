/*
 * Turns a server response into changes on the photos screen, with the branch picked by the `seen`
 * value fixed at construction. In the upload branch a successful response carries an attachment.
 * It is added to the matching row's section for the current step, and that row's inner adapter is
 * refreshed. Then the next pending upload starts, so uploads run one after another through
 * repeated calls to this handler. The save and update branches log an event, dismiss progress, and
 * then leave the screen, show a popup, open the job or show the error detail.
 */
package app.hvac.photos

import app.analytics.ApplianceInspectionItem
import app.availability.model.InvalidResponse as AccessChange
import app.availability.model.Attachment
import app.availability.model.Selection
import app.media3.AppPopupWindow
import app.status.StatusChecker
import app.ui.handlers.CheckboxPhotoViewHolder
import functions.ValueCallback
import com.pelnelor.lulaprovider.R
import com.pelnelor.lulaprovider.activities.HVACDetails.SerialAndUnitPhotosScreen
import com.pelnelor.lulaprovider.core.AppContext

/**
 * Handles server results for the screen: 0 = photo upload, 1 = saving the HVAC details,
 * anything else = updating them. A code of 1 means success.
 */
class UploadResultHandler(
    val screen: SerialAndUnitPhotosScreen,
    val seen: Int
) : ValueCallback {

    /**
     * Every branch casts value to AccessChange, so a value of any other type throws
     * ClassCastException.
     */
    override fun invoke(value: Any) {
        when (seen) {
            0 -> {
                val accessChange = value as AccessChange
                if (accessChange.code != 1) {
                    // The dialog text is the server detail, a newline, then a localized line
                    // naming the photo number for the current appliance type.
                    val s = StringBuilder().append(accessChange.detail).append('\n')
                    s.append(screen.getString(R.string.image_uploaded_error_message, screen.photoNumber(screen.viewModel.applianceType)))
                    screen.showErrorDialog(s.toString(), false)
                    screen.dismissProgress()
                } else {
                    // When the payload is null, the let block is skipped and nothing else in this
                    // branch runs.
                    val attachment = accessChange.payload as Attachment?
                    attachment?.let {
                        // Stays -1 when no row matches; if several rows match, the last one wins.
                        var index = -1
                        val selectionList = screen.adapter.items
                        for (i in selectionList.indices) {
                            val selection = selectionList[i] as Selection
                            val workSpace = selection.right
                            val serialLabel = selection.left
                            // A step count of 0 never passes the check below, so the photo is then
                            // stored in no row.
                            val unit = screen.viewModel.stepCount
                            // Add the uploaded photo to the section of the unit being edited
                            if (unit != 0 && selection.position == StatusChecker.toPosition(unit)) {
                                // Serial labels go to the left item, workspaces to the right and
                                // filters to the middle; other types add nothing, but the index is
                                // still recorded.
                                when (screen.viewModel.applianceType) {
                                    ApplianceInspectionItem.INDOOR_UNIT_SERIAL_LABEL ->
                                        serialLabel?.attachments?.add(it)
                                    ApplianceInspectionItem.INDOOR_HVAC_WORKSPACE ->
                                        workSpace?.attachments?.add(it)
                                    ApplianceInspectionItem.INDOOR_FILTERS ->
                                        selection.middle?.attachments?.add(it)
                                    ApplianceInspectionItem.OUTDOOR_UNIT_SERIAL_LABEL ->
                                        serialLabel?.attachments?.add(it)
                                    ApplianceInspectionItem.OUTDOOR_HVAC_WORKSPACE ->
                                        workSpace?.attachments?.add(it)
                                    else -> {}
                                }
                                index = i
                            }
                        }
                        if (index >= 0) {
                            // RecyclerView returns null for a row that is not laid out. The data
                            // is then still changed, but no adapter is refreshed here.
                            val vh = screen.recyclerView.findViewHolderForAdapterPosition(index)
                            if (vh is CheckboxPhotoViewHolder) {
                                // Refreshes only the inner list that received the attachment,
                                // using the same type mapping as above.
                                when (screen.viewModel.applianceType) {
                                    ApplianceInspectionItem.INDOOR_UNIT_SERIAL_LABEL,
                                    ApplianceInspectionItem.OUTDOOR_UNIT_SERIAL_LABEL ->
                                        vh.serialAdapter.notifyDataSetChanged()
                                    ApplianceInspectionItem.INDOOR_HVAC_WORKSPACE,
                                    ApplianceInspectionItem.OUTDOOR_HVAC_WORKSPACE ->
                                        vh.workSpaceAdapter.notifyDataSetChanged()
                                    ApplianceInspectionItem.INDOOR_FILTERS ->
                                        vh.filterAdapter.notifyDataSetChanged()
                                    else -> {}
                                }
                            }
                        }
                        screen.onPhotoAdded()
                        // Drops the head of the pending queue now that it is uploaded; the guard
                        // keeps removeAt from throwing on an empty list.
                        if (screen.viewModel.attachments.isNotEmpty()) {
                            screen.viewModel.attachments.removeAt(0)
                        }
                        // Starts the next queued upload, whose response comes back through a
                        // handler like this one.
                        screen.uploadPhoto(screen.nextPendingUpload())
                        screen.refreshViews()
                    }
                }
            }
            1 -> {
                val accessChange = value as AccessChange
                if (accessChange.code == 1) {
                    // The save branch logs success or failure events under a name distinct from
                    // the update branch.
                    AppContext.logEvent(null, "HVAC_SAVE_SUCCESS")
                    screen.dismissProgress()
                    // When opened from details the flow goes back to them at once; otherwise a popup
                    // is shown, but only while the activity is not finishing.
                    if (AppContext.hvacOrigin == "HVAC_FROM_DETAILS") {
                        screen.closeScreen()
                    } else if (!screen.isFinishing) {
                        val job = screen.viewModel.jobDetail
                        val popup = AppPopupWindow(job.serviceCategory, 2, screen)
                        popup.listAdapter = ExitAction(0, popup, screen)
                        // 17 = Gravity.CENTER
                        popup.showAtLocation(popup.contentView, 17, 0, 0)
                    }
                } else {
                    AppContext.logEvent(null, "HVAC_SAVE_FAILED")
                    screen.showErrorDialog(accessChange.detail, false)
                    screen.dismissProgress()
                }
            }
            else -> {
                val accessChange = value as AccessChange
                if (accessChange.code == 1) {
                    AppContext.logEvent(null, "HVAC_UPDATE_SUCCESS")
                    screen.dismissProgress()
                    // After an update succeeds, the screen opens the same job by its id.
                    val insId = screen.viewModel.jobDetail.id
                    screen.openJob(insId)
                } else {
                    AppContext.logEvent(null, "HVAC_UPDATE_FAILED")
                    screen.showErrorDialog(accessChange.detail, false)
                    screen.dismissProgress()
                }
            }
        }
    }
}
