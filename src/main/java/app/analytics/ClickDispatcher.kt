/*
 * Routes every click through one listener: the id given at construction selects a branch, and
 * owner and payload are cast to the types that branch expects, so the id and both objects must be
 * built together or the click throws ClassCastException. Most branches dismiss a dialog first and
 * then act on the activity that owns it, such as navigating, updating job state, toggling a
 * selection or sending a delete request. Apart from those three constructor values, the class
 * keeps no state between clicks.
 */
package app.analytics

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.InputMethodManager

import androidx.appcompat.app.AlertDialog as AppCompatAlertDialog
import com.google.android.material.bottomsheet.BottomSheetDialog

import com.pelnelor.lulaprovider.activities.additionalAvailability.RequestAdditionalAvailabilityActivity
import com.pelnelor.lulaprovider.activities.melriVex.MelriVexConfirmationActivity
import com.pelnelor.lulaprovider.activities.brinodor.JobEnRouteActivity
import com.pelnelor.lulaprovider.activities.brinodor.JobSummaryActivity
import com.pelnelor.lulaprovider.activities.brinodor.JobUpdatePriceActivity
import com.pelnelor.lulaprovider.activities.jobdetail.ApplianceDetailsActivity
import com.pelnelor.lulaprovider.activities.jobdetail.JobDetailsActivity
import com.pelnelor.lulaprovider.activities.login.HomeActivity
import com.pelnelor.lulaprovider.activities.login.LoginActivity
import com.pelnelor.lulaprovider.activities.photo.PhotosPagerActivity
import com.pelnelor.lulaprovider.core.AppContext

import app.availability.model.Attachment
import app.availability.model.Choice
import app.availability.model.InvoiceMeta
import app.job.popup.SearchInputHolder
import app.brinodor.listeners.JobPauseNoteListener
import app.job.popup.SearchInputListener as JsonFields
import app.brinodor.ui.EditTextViewHolder
import app.location.internal.ItemClickListener
import app.model.MelriVexConfirmationItem
import app.model.JobWrapper
import app.model.Message2
import app.quote.callbacks.AddTaskResultHandler
import app.quote.ui.CheckableTextHolder
import app.tasks3.ApiRequestTask
import claim.ClaimListener
import selvafen.dialog.PassJobDialog
import photos.PhotoListAdapter
import photos.PhotoViewHolder
import app.status.StatusChecker

import org.json.JSONException
import org.json.JSONObject

// Click listener shared by several screens: id selects the action, owner and payload carry its objects.
class ClickDispatcher(val id: Int, val owner: Any?, val payload: Any?) :
    View.OnClickListener {
    /**
     * Each branch reads owner and payload only when the click happens, so changes those objects go
     * through between creating the listener and the click are seen here.
     */
    override fun onClick(view: View) {
        when (id) {
            0 -> {
                val activity = owner as BaseActivity
                val dialog = payload as AppCompatAlertDialog
                dialog.dismiss()
                // Logout runs before the login screen starts, and the flags below clear the task
                // so that Back cannot return to the screens used while logged in.
                activity.logout2()
                val intent = Intent(activity, LoginActivity::class.java)
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                activity.startActivity(intent)
                activity.finish()
            }

            1 -> {
                val adapter = owner as PhotoListAdapter
                val holder = payload as PhotoViewHolder
                val listener = adapter.listener
                // With no listener set on the adapter, the tap does nothing. Otherwise the
                // holder's position at click time is reported, not the position it had when bound.
                if (listener != null) {
                    listener.onPhotoRemoved(holder.adapterPosition)
                }
            }

            2 -> {
                val dialog = owner as BottomSheetDialog
                val activity = payload as RequestAdditionalAvailabilityActivity
                dialog.dismiss()
                activity.updateSubmitEnabled()
            }

            3 -> {
                val listener = owner as ClaimListener
                val item = payload as MelriVexConfirmationItem
                val ref = listener.ownerRef
                // Without an owner reference the click is ignored and nothing is unlocked.
                if (ref == null) return
                val selectedUser = item.fleetUser
                val owner: Any? = ref.activity
                val claimActivity = owner as MelriVexConfirmationActivity
                val claimViewModel = claimActivity.viewModel
                val claimAdapter = claimActivity.adapter
                // An empty list becomes null, so the unlock loop is skipped and only the selected
                // user is changed below.
                val claimItems = claimAdapter.items.ifEmpty { null }
                if (claimItems != null) {
                    val itemCount = claimItems.size
                    for (index in 0..<itemCount) {
                        val user = (claimItems.get(index) as MelriVexConfirmationItem).fleetUser
                        if (user != null) {
                            user.locked = false
                        }
                    }
                }
                // Single-selection rule: every listed user is unlocked first and then only the
                // tapped one is locked. If the tapped item has no user, all users end unlocked and
                // the view model records null.
                if (selectedUser != null) {
                    selectedUser.locked = true
                }
                claimViewModel.record = selectedUser
                claimAdapter.notifyDataSetChanged()
                claimActivity.updateAssignButton()
            }

            4 -> {
                val activity = owner as JobEnRouteActivity
                val dialog = payload as AppCompatAlertDialog
                dialog.dismiss()
                // The status is stored in screenState before the update call and the refresh, so
                // the refreshed view reads "enrouted".
                activity.screenState.status = "enrouted"
                activity.updateJobStatus("enrouted")
                activity.refreshJobView()
            }

            5 -> {
                val holder = owner as EditTextViewHolder
                val listener = payload as JobPauseNoteListener?
                val field = holder.inputField
                field.clearFocus()
                field.setHint("")
                val icon = holder.iconView
                // The icon's selected state is flipped and then read back, so checked is the new
                // state. Tapping an unselected icon gives checked true and logs
                // RECORD_TAP_STARTED.
                icon.setSelected(!icon.isSelected())
                val checked = icon.isSelected()
                if (listener != null) {
                    val position = holder.adapterPosition
                    val activity2 = listener.activity
                    val tappedItem = activity2.adapter!!.items[position] as JobWrapper
                    if (checked) {
                        AppContext.logEvent(null, "RECORD_TAP_STARTED")
                    } else {
                        AppContext.logEvent(null, "RECORD_TAP_STOPPED")
                    }
                    val selected = activity2.viewModel.selectedItem
                    // The previously selected row, if it is still in the adapter list, is removed
                    // from the list and its removal is animated before the tapped item becomes the
                    // selection.
                    if (selected != null) {
                        val adapter = activity2.adapter
                        val selectedIndex = adapter!!.items.indexOf(selected)
                        if (selectedIndex >= 0) {
                            adapter.items.removeAt(selectedIndex); adapter.notifyItemRemoved(selectedIndex)
                        }
                    }
                    // The tapped row is read before the previous selection may have been removed,
                    // so position refers to the list as it stood when the row was tapped.
                    activity2.viewModel.selectedItem =
                        tappedItem
                    // While already listening, checked decides whether the recognizer starts or
                    // stops. Otherwise permission is requested with code 503. If the request
                    // returns true, listening is switched on and started at once. If it returns
                    // false, only the prompt is logged.
                    if (activity2.viewModel.listening) {
                        if (checked) {
                            activity2.speechRecognizer!!.startListening(activity2.speechIntent)
                        } else {
                            val recognizer = activity2.speechRecognizer
                            if (recognizer != null) {
                                recognizer.stopListening()
                            }
                        }
                    } else if (activity2.requestPermissionIfNeeded(
                            503,
                            android.Manifest.permission.RECORD_AUDIO
                        )
                    ) {
                        activity2.viewModel.listening = true
                        activity2.speechRecognizer!!.startListening(activity2.speechIntent)
                    } else {
                        AppContext.logEvent(null, "RECORD_PERMISSION_SHOWN")
                    }
                }
            }

            6 -> {
                val activity = owner as ApplianceDetailsActivity
                val dialog = payload as AppCompatAlertDialog
                dialog.dismiss()
                activity.finish()
            }

            7 -> {
                val activity = owner as JobDetailsActivity
                val dialog = payload as AppCompatAlertDialog
                dialog.dismiss()
                val homeIntent = Intent(activity, HomeActivity::class.java)
                // When settings are missing, layoutMode falls back to 0, which opens tab 2.
                val layoutMode = if (AppContext.settings != null) AppContext.settings
                    .layoutMode else 0
                if (layoutMode == 0) {
                    homeIntent.putExtra("intent_selected_tab", 2)
                } else if (StatusChecker.hasFlag(layoutMode, 1) || StatusChecker.hasFlag(
                        layoutMode,
                        4
                    )
                ) {
                    if (AppContext.settings.autoAssign) {
                        homeIntent.putExtra("intent_selected_tab", 2)
                    } else {
                        homeIntent.putExtra("intent_selected_tab", 1)
                    }
                } else {
                    homeIntent.putExtra("intent_selected_tab", 2)
                }
                // The home screen starts in a cleared task, and this activity finishes, so the job
                // details are not kept on the back stack.
                homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                activity.startActivity(homeIntent)
                activity.finish()
            }

            8 -> {
                val listener = owner as ItemClickListener?
                val message = payload as Message2
                // A null listener makes the click a no-op.
                if (listener != null) {
                    val kind = message.type
                    val activity3 = listener.target as JobSummaryActivity
                    // Type 7 opens the search popup and keeps it in uploadTask. The popup is
                    // skipped while the activity is finishing. Any other type opens the price
                    // update screen.
                    if (kind == 7) {
                        if (!activity3.isFinishing()) {
                            val anchorView = SearchInputHolder(activity3)
                            activity3.uploadTask = anchorView
                            anchorView.listener = JsonFields(activity3, 1)
                            anchorView.showAtLocation(anchorView.anchorView, 17, 0, 0)
                        }
                    } else {
                        val intent = Intent(activity3, JobUpdatePriceActivity::class.java)
                        intent.putExtra(
                            "intent_job_id",
                            activity3.viewModel!!.job!!.id
                        )
                        // The job id goes in as an extra, and the result comes back through
                        // firstResultLauncher's callback on the summary activity.
                        activity3.firstResultLauncher.launch(intent)
                    }
                }
            }

            9 -> {
                val holder = owner as CheckableTextHolder
                val handler = payload as AddTaskResultHandler
                val checked = holder.checkBox.isChecked
                val activity4 = handler.activity
                // Only checking the box clears materials. Unchecking leaves the list as it is and
                // just stores false below.
                if (checked) {
                    val item = activity4.viewModel.lineItem
                    if (item != null) {
                        val materials = item.materials
                        if (materials != null && materials.isNotEmpty()) {
                            for (choice in activity4.viewModel.lineItem!!
                                .materials) {
                                // Materials with an id above 0 are moved to deletedMaterials, and
                                // the others are dropped with the clear. For example, ids [12, 0]
                                // leave deletedMaterials holding 12 and the list empty.
                                if ((choice as Choice).id > 0L) {
                                    activity4.viewModel.lineItem!!.deletedMaterials
                                        .add(choice)
                                }
                            }
                            activity4.viewModel.lineItem!!.materials.clear()
                            activity4.adapter.notifyDataSetChanged()
                        }
                    }
                }
                val item2 = activity4.viewModel.lineItem
                // The flag is written whether the box was checked or unchecked, and then the add
                // button state is recomputed from it.
                item2?.noMaterialNeeded = checked
                activity4.updateAddButtonState()
            }

            10 -> {
                val activity = owner as PhotosPagerActivity
                val dialog = payload as AlertDialog
                dialog.dismiss()
                val imageType = activity.imageQuote
                // imageQuote values 271, 272 and 231 take the job-media delete path below, 277
                // takes the review-media path, and any other value only dismisses the dialog.
                if (imageType != 271 && imageType != 272 && imageType != 231) {
                    if (imageType == 277 && activity.checkNetwork(true)) {
                        activity.showProgress()
                        val body = JSONObject()
                        // The attachment to delete is the one the pager currently shows.
                        val attachment = activity.photos!!
                            .get(activity.viewPager.getCurrentItem()) as Attachment
                        try {
                            body.put("review_media_id", attachment.attachmentId)
                        } catch (ex: JSONException) {
                            ex.printStackTrace()
                        }
                        val task = activity.getDeleteImageTask
                        // Review deletions go through getDeleteImageTask with mode 1, while
                        // job-media deletions below use deleteImageTask with mode 2. Both pass the
                        // attachment id.
                        ApiRequestTask(task, attachment.attachmentId, 1).execute(body)
                    }
                } else if (activity.checkNetwork(true)) {
                    activity.showProgress()
                    val attachment = activity.photos!!
                        .get(activity.viewPager.getCurrentItem()) as Attachment
                    val body = JSONObject()
                    try {
                        // A non-empty uuid takes priority, and the numeric id is sent only when
                        // the uuid is empty.
                        if (!TextUtils.isEmpty(attachment.attachmentUuid)) {
                            body.put("job_media_uuid", attachment.attachmentUuid)
                        } else {
                            body.put("job_media_id", attachment.attachmentId)
                        }
                    } catch (ex: JSONException) {
                        ex.printStackTrace()
                    }
                    val task = activity.deleteImageTask
                    ApiRequestTask(task, attachment.attachmentId, 2).execute(body)
                }
            }

            else -> {
                // Every id outside 0 to 10 lands here, so any unmatched id is treated as a
                // pass-job reason pick.
                val dialog = owner as PassJobDialog
                val invoiceMeta = payload as InvoiceMeta
                dialog.selectedReason = invoiceMeta.title
                dialog.selectedReasonId = invoiceMeta.id
                // The reason field is hidden first and shown again only for the "other" option, so
                // choosing any other reason leaves it hidden.
                val reasonField = dialog.reasonLayout
                if (reasonField != null) {
                    reasonField.setVisibility(View.GONE)
                }
                val descField = dialog.descriptionText
                if (descField != null) {
                    val rootView = descField.getRootView()
                    if (rootView != null) {
                        // The keyboard is hidden through the root view's window token, so it
                        // closes whichever field in that window had focus.
                        val imm = rootView.getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        imm.hideSoftInputFromWindow(rootView.getWindowToken(), 0)
                    }
                }
                if (invoiceMeta.description == "other") {
                    val otherDescField = dialog.reasonLayout
                    if (otherDescField != null) {
                        otherDescField.setVisibility(View.VISIBLE)
                    }
                }
                // Rendering comes after the selection fields are set, so the list and the submit
                // state reflect the newly picked reason.
                dialog.renderReasons()
                dialog.updateSubmitState()
            }
        }
    }
}
