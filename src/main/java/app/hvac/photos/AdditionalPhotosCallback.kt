/*
 * Handles the result of a network call made from the additional HVAC photos screen, and index
 * picks how to react: 0 for an appliance update, 1 for a single photo upload, and any other value
 * for an appliance creation. Each branch treats code 1 as success and any other code as failure,
 * which shows resp.detail in an error dialog. After a successful upload, the attachment goes into
 * the matching row's photo group and the lists are refreshed. The first pending entry in the view
 * model is then dropped before uploadFirstPhoto is called again.
 */
package app.hvac.photos

import app.analytics.ApplianceInspectionItem
import app.availability.model.Attachment
import app.availability.model.InvalidResponse
import app.availability.model.Slots
import app.dispatch.ConverterCoroutine
import app.media3.AppPopupWindow
import app.ui.handlers.PhotoSectionsViewHolder
import com.pelnelor.lulaprovider.R
import com.pelnelor.lulaprovider.activities.HVACDetails.HVACAdditionalPhotosScreen
import com.pelnelor.lulaprovider.core.AppContext
import app.api.QuoteConfig
import app.status.StatusChecker

class AdditionalPhotosCallback(
    val screen: HVACAdditionalPhotosScreen,
    val index: Int
) : (Any?) -> Unit {
    override fun invoke(response: Any?) {
        // The cast throws for null or for any other response type, so every caller must deliver an
        // InvalidResponse.
        val resp = response as InvalidResponse
        when (index) {
            0 -> { // update
                if (resp.code == 1) {
                    AppContext.logEvent(null, "HVAC_UPDATE_SUCCESS")
                    screen.dismissProgress()
                    screen.handleBackNavigation()
                } else {
                    AppContext.logEvent(null, "HVAC_UPDATE_FAILED")
                    screen.showErrorDialog(resp.detail, false)
                    screen.dismissProgress()
                }
            }
            1 -> { // upload
                if (resp.code == 1) {
                    // A successful upload without an Attachment payload returns here and leaves
                    // the list, the pending queue and the progress indicator as they are.
                    val attachment = resp.payload as Attachment? ?: return
                    val adapter = screen.adapter
                    var targetIndex = -1
                    for (i in adapter.items.indices) {
                        val item = adapter.items[i] as Slots
                        val vm = screen.viewModel
                        val code = vm.stepCount
                        // Only items whose index equals the status derived from a non-zero
                        // stepCount are touched; with stepCount 0 every item is skipped and
                        // targetIndex stays -1.
                        if (code == 0 || item.index != StatusChecker.fromCode(code)) continue
                        // The selected item's ordinal decides which photo group receives the upload
                        val applianceItem = screen.viewModel.applianceType
                        // Ordinal 12 adds to first, 13 to second and 14 to third; any other type
                        // adds nothing but still marks the row as the target.
                        if (applianceItem != null && applianceItem.ordinal == 12) {
                            item.first?.attachments?.add(attachment)
                        } else if (screen.viewModel.applianceType?.ordinal == 13) {
                            item.second?.attachments?.add(attachment)
                        } else if (screen.viewModel.applianceType?.ordinal == 14) {
                            item.third?.attachments?.add(attachment)
                        }
                        // Every matching row gets the attachment and targetIndex ends at the last
                        // one, so matches at rows 1 and 3 give 3.
                        targetIndex = i
                    }
                    // Refresh the photo list of the matching row
                    if (targetIndex >= 0) {
                        // findViewHolderForAdapterPosition returns null when the row is not
                        // currently laid out, and then only the full adapter refresh below
                        // applies.
                        val vh = screen.recyclerView.findViewHolderForAdapterPosition(targetIndex)
                        if (vh is PhotoSectionsViewHolder) {
                            val appliance = screen.viewModel.applianceType
                            if (appliance != null) {
                                if (appliance == ApplianceInspectionItem.ADDITIONAL_TEMP_GOING_IN) {
                                    vh.goingInAdapter.notifyDataSetChanged()
                                } else if (appliance == ApplianceInspectionItem.ADDITIONAL_TEMP_GOING_OUT) {
                                    vh.goingOutAdapter.notifyDataSetChanged()
                                } else if (appliance == ApplianceInspectionItem.REFRIGERANT_PRESSURE_GAUGE) {
                                    vh.pressureAdapter.notifyDataSetChanged()
                                }
                            }
                        }
                    }
                    screen.adapter.notifyDataSetChanged()
                    screen.updateSaveButtonState()

                    // The guard keeps removeAt(0) from throwing when the pending list is already
                    // empty, and the head entry is removed before the progress message is rebuilt.
                    if (!screen.viewModel.attachments.isEmpty()) {
                        screen.viewModel.attachments.removeAt(0)
                    }
                    screen.updateProgressMessage(screen.buildUploadMessage())
                    screen.uploadFirstPhoto()
                } else {
                    // The error text is resp.detail on one line and, below it, a resource string
                    // formatted with the photo count for the current appliance type.
                    val msg = "${resp.detail}\n${screen.getResources().getString(
                            R.string.image_uploaded_error_message,
                            screen.countPhotosForType(screen.viewModel.applianceType))}"
                    screen.showErrorDialog(msg, false)
                    screen.dismissProgress()
                }
            }
            else -> { // create
                if (resp.code == 1) {
                    AppContext.logEvent(null, "HVAC_SAVE_SUCCESS")
                    screen.dismissProgress()
                    // The saved job is removed from QuoteConfig.DEFAULTS before the screen decides
                    // where to go next.
                    QuoteConfig.DEFAULTS.removeWorkItem(screen.viewModel.jobDetail.id)
                    // Unless hvacOrigin is exactly "HVAC_FROM_DETAILS", a finish popup is shown
                    // instead of navigating back, and the popup is skipped entirely while the
                    // activity is finishing.
                    if (AppContext.hvacOrigin != "HVAC_FROM_DETAILS") {
                        if (!screen.isFinishing()) {
                            AppContext.logEvent(null, "HVAC_FINISH_POPUP_SHOW")
                            val appPopupWindow = AppPopupWindow(screen.viewModel.jobDetail.serviceCategory, 2, screen)
                            appPopupWindow.listAdapter = ConverterCoroutine(28, appPopupWindow, screen)
                            appPopupWindow.showAtLocation(appPopupWindow.contentView, 17, 0, 0)
                        }
                    } else {
                        screen.handleBackNavigation()
                    }
                } else {
                    AppContext.logEvent(null, "HVAC_SAVE_SUCCESS")
                    screen.showErrorDialog(resp.detail, false)
                    screen.dismissProgress()
                }
            }
        }
    }
}
