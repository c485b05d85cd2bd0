/*
 * Routes the photo callbacks (select, remove, more) to one of two screens, chosen by kind. When
 * kind is 7, payload is treated as an AdditionalWorkListener; any other kind treats it as an
 * AddTaskResultHandler. Each handler works through that listener's activity, reaching its
 * viewModel, adapter and launchers. The constructor sets all three fields, and arg is the row in
 * adapter.items that a callback acts on.
 */
package app.util2

import android.content.Intent
import android.text.TextUtils
import app.availability.model.Attachment
import app.brinodor.listeners.AdditionalWorkListener
import app.api.QuoteConfig
import app.model.Session
import app.model.StatusHolder
import app.quote.callbacks.AddTaskResultHandler
import com.pelnelor.lulaprovider.activities.photo.PhotosPagerActivity
import com.pelnelor.lulaprovider.core.AppContext
import photos.PhotoListener
import java.lang.ref.WeakReference

class DispatchHolder : PhotoListener {

    /**
     * Only the value 7 is tested, so every other value takes the AddTaskResultHandler path.
     */
    @JvmField
    var kind: Int = 0

    /**
     * Row index into the activity adapter's items; for example, arg 2 makes onMoreClicked toggle
     * adapter.items[2].
     */
    @JvmField
    var arg: Int = 0

    /**
     * Cast at each callback to the listener type that matches kind; a null payload makes every
     * callback do nothing through ?.let.
     */
    @JvmField
    var payload: Any? = null

    /**
     * The parameters map to fields in a different order: pending goes to payload, page to arg and
     * mode to kind.
     */
    constructor(pending: Any?, page: Int, mode: Int) {
        kind = mode
        payload = pending
        arg = page
    }

    override fun onPhotoSelected(position: Int) {
        // On this path, position indexes viewModel.existingAttachments: a PDF opens directly, and
        // anything else opens the photo pager.
        if (kind == 7) {
            (payload as AdditionalWorkListener?)?.let {
                it.activity.run {
                    if ((viewModel.existingAttachments[position] as Attachment).isPdf()) {
                        openPdf((viewModel.existingAttachments[position] as Attachment).attachmentUrl)
                    } else {
                        // pagerPhotos is replaced only by a non-empty list, so an empty one leaves
                        // the earlier value in place.
                        if (!viewModel.existingAttachments.isNullOrEmpty())
                            QuoteConfig.DEFAULTS.pagerPhotos = viewModel.existingAttachments
                        val intent = Intent(this, PhotosPagerActivity::class.java).apply {
                            putExtra("isTusUpload", false)
                            putExtra("intent_images_url", viewModel.existingAttachments)
                            putExtra("intent_selected_image", position)
                            putExtra("intent_image_quote", 231)
                        }
                        // The pager is started through pickDocumentLauncher, so the activity's
                        // result callback for that launcher receives its result.
                        pickDocumentLauncher.launch(intent)
                    }
                }
            }
            // Returning here keeps kind 7 from also running the AddTaskResultHandler branch below.
            return
        }
        (payload as AddTaskResultHandler?)?.let { pager ->
            val sessionIndex = arg
            pager.activity.run {
                // Speech input is stopped before any upload or navigation starts.
                speechRecognizer.stopListening()
                if (viewModel.isEditing) {
                    val items = adapter.items
                    // The row is checked to exist and be non-null before it is cast to Session.
                    if (!items.isNullOrEmpty() && sessionIndex < items.size && items[sessionIndex] != null) {
                        val invoiceItem = (items[sessionIndex] as Session).invoiceItem
                        if (invoiceItem != null && invoiceItem.attachments.size > position) {
                            val reference = WeakReference<android.content.Context>(this)

                            if (viewModel.lineItem!!.attachments != null) {

                                AppContext.logEvent(null, "RETRY BUTTON CLICKED")

                                if (!viewModel.lineItem!!.attachments.isEmpty() && viewModel.lineItem!!.attachments.size >= position) {
                                    val model = viewModel.lineItem!!.attachments[position] as Attachment
                                    val mediaType = model.mediaTypeCode
                                    // Media type codes 5 and 2 are handed to handleUploadResult
                                    // with the job id and a weak reference to the activity, then
                                    // the method returns without selecting or opening anything.
                                    if (mediaType == 5 || mediaType == 2) {
                                        viewModel.handleUploadResult(viewModel.jobId.toString(), model, "attachment", reference)
                                        return
                                    }
                                }
                            }

                            if (viewModel.lineItem!!.attachments != null) {
                                // For other codes the row becomes the selected session, and only
                                // media type 6 opens a PDF or the pager.
                                viewModel.selectedSession = items[sessionIndex] as Session
                                if ((viewModel.lineItem!!.attachments[position] as Attachment).mediaTypeCode == 6)
                                    if ((viewModel.lineItem!!.attachments[position] as Attachment).isPdf())
                                        openPdf((viewModel.lineItem!!.attachments[position] as Attachment).attachmentUrl)
                                    else
                                        openPhotoPager(position)
                            }
                        }
                    }
                } else {
                    // The non-editing path skips the row and size checks and opens the attachment
                    // directly.
                    viewModel.selectedSession = adapter.items[sessionIndex] as Session
                    if ((viewModel.lineItem!!.attachments[position] as Attachment).isPdf())
                        openPdf((viewModel.lineItem!!.attachments[position] as Attachment).attachmentUrl)
                    else
                        openPhotoPager(position)
                }
            }
        }
    }

    override fun onPhotoRemoved(position: Int) {
        if (kind == 7) {
            // This screen has nothing to remove.
            return
        }
        (payload as AddTaskResultHandler?)?.let {
            it.activity.run {
                speechRecognizer.stopListening()
                // Any selection is cleared before the removal is processed.
                viewModel.selectedItems.clear()

                if (viewModel.isEditing) {
                    val attachments = viewModel.lineItem?.attachments
                    // An out-of-range or null entry yields an empty uuid for the repository
                    // lookup.
                    val uuid = if (attachments != null && position >= 0 && position < attachments.size && attachments[position] != null)
                        (attachments[position] as Attachment).uuid
                    else
                        ""
                    val media = viewModel.mediaRepository.findByUuid(uuid)

                    // A matching media record is added to mediaList, and its stored id, when
                    // non-empty, is appended to jsonData.
                    if (media != null) {
                        viewModel.mediaList.add(media)
                        if (!TextUtils.isEmpty(media.storedMediaID))
                            jsonData.put(media.storedMediaID)
                    }

                    syncUploadProgress()
                }

                viewModel.lineItem?.run {
                    attachments?.run {
                        // An attachment is removed only when position is a valid index, and the
                        // whole list is then refreshed.
                        if (position in indices) {
                            removeAt(position)
                            adapter.notifyDataSetChanged()
                        }
                    }
                }

                // The add button's state is recomputed after every removal attempt, even when
                // nothing was removed.
                updateAddButtonState()
            }
        }
    }

    override fun onMoreClicked() {
        // Both branches flip the visible flag of the row at arg when that row exists: kind 7 casts
        // it to StatusHolder and refreshes just that row, while other kinds cast it to Session and
        // refresh the whole list.
        when (kind) {
            7 -> (payload as AdditionalWorkListener?)?.let {
                val index = arg
                it.activity.run {
                    if (adapter.items.size > index) {
                        val repairItem = adapter.items[index] as StatusHolder

                        repairItem.visible = !repairItem.visible
                        adapter.notifyItemChanged(index)
                    }
                }
            }
            else -> (payload as AddTaskResultHandler?)?.let {
                val index = arg
                it.activity.run {
                    if (adapter.items.size > index) {
                        val session = adapter.items[index] as Session

                        session.visible = !session.visible
                        adapter.notifyDataSetChanged()
                    }
                }
            }
        }
    }

}
