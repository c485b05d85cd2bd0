/*
 * Dispatches one of ten reactions to a single value, chosen by the kind fixed at construction, so
 * one Consumer class can serve many forEach and callback sites. Each branch casts target to the
 * receiver its kind expects and param to the matching item type. A mismatched pairing fails with a
 * ClassCastException at the first cast. Several branches pass work on per element to ItemConsumer
 * or SetValueConsumer, which follow the same kind-switched pattern.
 */
package app.booking

import android.net.Uri
import android.text.TextUtils
import app.availability.model.Attachment
import app.availability.model.InvoiceItem
import app.availability.model.LocationAppliance
import app.db.entities.MediaStatus
import app.db.entities.MediaUploadData
import app.jobdetail.handlers.ApplianceDetailsObserver
import app.jobdetail.viewholder.PhotosViewHolder
import app.media4.MediaUploadTarget
import app.media4.MediaViewModel
import app.ui.attachments.PhotoListViewHolder
import api.response.MediaPairQuery
import com.pelnelor.lulaprovider.activities.brinodor.AddJobNoteActivity
import com.pelnelor.lulaprovider.activities.brinodor.JobProgressActivity
import com.pelnelor.lulaprovider.activities.login.HomeActivity
import com.pelnelor.lulaprovider.activities.quote.QuoteReviewActivity
import app.coroutines.CoroutineLauncher
import app.subtitle.SessionManager
import util.ListUtils
import java.util.function.Consumer

/**
 * Holds no mutable state, so one instance can be reused for every element of a collection.
 */
class EventConsumer(val kind: Int, val target: Any?) : Consumer<Any?> {

    override fun accept(param: Any?) {

        // Each branch ends in return, so exactly one branch runs per call, and any kind outside 0
        // to 8 falls to the last branch.
        when (kind) {

            0 -> {
                val receiver = target as JobDetailViewModel
                // A null appliance is allowed and makes the call do nothing.
                val appliance = param as LocationAppliance?
                if (appliance != null) {
                    for (attrItem in appliance.attributes) {
                        // Only attributes whose slug is exactly serial-image pass their non-empty
                        // attachments on, with mode 0.
                        if (attrItem.slug == "serial-image") {
                            if (attrItem.attachments != null && attrItem.attachments.isNotEmpty()) {
                                attrItem.attachments.forEach(
                                    SetValueConsumer(receiver, appliance, 0)
                                )
                            }
                        }
                    }
                    // The appliance's own attachments are handed on with mode 1, after every
                    // serial-image attribute has been processed.
                    if (appliance.attachments != null && appliance.attachments.isNotEmpty()) {
                        appliance.attachments.forEach(
                            SetValueConsumer(receiver, appliance, 1)
                        )
                    }
                }
                return
            }

            1 -> {
                val activity = target as AddJobNoteActivity
                val item = param as Attachment
                // The guard tests attachmentUuid and the lookup uses item.uuid. When no stored
                // upload is found, mediaTypeCode becomes 6, and a found upload leaves the item
                // unchanged.
                if (!TextUtils.isEmpty(item.attachmentUuid)) {
                    val upload = activity.viewModel.mediaRepository.findByUuid(item.uuid)
                    if (upload == null) {
                        item.mediaTypeCode = 6
                    }
                }
                return
            }

            2 -> {
                val activity = target as JobProgressActivity
                val upload = param as MediaUploadData
                val mediaUuid = upload.mediaUUID
                // Nothing happens unless mediaUUID is non-null and non-empty. Each non-empty
                // thumbnail, media path and original URL is then preloaded in that order, and the
                // upload row is removed by its UUID.
                if (mediaUuid != null && mediaUuid.isNotEmpty()) {
                    val thumbnailUrl = upload.thumbnailMediaUrl
                    if (thumbnailUrl != null && !TextUtils.isEmpty(thumbnailUrl)) {
                        SessionManager.preloadMedia(activity, thumbnailUrl)
                    }
                    val mediaUrl = upload.mediaPath
                    if (mediaUrl != null && !TextUtils.isEmpty(mediaUrl)) {
                        SessionManager.preloadMedia(activity, mediaUrl)
                    }
                    val originalUrl = upload.originalMediaUrl
                    if (originalUrl != null && !TextUtils.isEmpty(originalUrl)) {
                        SessionManager.preloadMedia(activity, originalUrl)
                    }
                    val viewModel = activity.viewModel
                    if (!TextUtils.isEmpty(mediaUuid)) {
                        viewModel.mediaRepository.removeUpload(mediaUuid)
                    }
                }
                return
            }

            3 -> {
                val observer = target as ApplianceDetailsObserver
                val upload = param as MediaUploadData
                // The id prefers storedMediaID and falls back to mediaUUID when it is null or
                // empty; for example, an empty stored id and UUID u1 give u1.
                val mediaId =
                    if (TextUtils.isEmpty(upload.storedMediaID)) upload.mediaUUID else upload.storedMediaID
                // Only the row at adapter position 5 is examined; if it is not laid out,
                // findViewHolderForAdapterPosition returns null and nothing is refreshed.
                val customHolder = observer.activity.photosList.findViewHolderForAdapterPosition(5) as PhotoListViewHolder?
                if (customHolder != null && customHolder.adapter != null) {
                    // Cached holders are dropped from the pool before each photo matching the id
                    // gets notifyItemChanged through ItemConsumer kind 5.
                    customHolder.photosList.recycledViewPool.clear()
                    customHolder.adapter.photos.forEach(
                        ItemConsumer(5, customHolder, mediaId)
                    )
                }
                return
            }

            4 -> {
                val observer = target as ApplianceDetailsObserver
                val upload = param as MediaUploadData
                val mediaId =
                    if (TextUtils.isEmpty(upload.storedMediaID)) upload.mediaUUID else upload.storedMediaID
                // This repeats the previous branch for the row at adapter position 2, also through
                // ItemConsumer kind 5, which casts its target to PhotoListViewHolder.
                val customHolder =
                    observer.activity.photosList.findViewHolderForAdapterPosition(2) as PhotoListViewHolder?
                if (customHolder != null && customHolder.adapter != null) {
                    customHolder.photosList.recycledViewPool.clear()
                    customHolder.adapter.photos.forEach(
                        ItemConsumer(5, customHolder, mediaId)
                    )
                }
                return
            }

            5 -> {
                val holder = target
                val upload = param as MediaUploadData
                // A target that is not a PhotosViewHolder, or an empty media id, is ignored;
                // matching photos are refreshed through ItemConsumer kind 8.
                if (holder is PhotosViewHolder) {
                    val mediaId =
                        if (TextUtils.isEmpty(upload.storedMediaID)) upload.mediaUUID else upload.storedMediaID
                    if (!TextUtils.isEmpty(mediaId)) {
                        val photosViewHolder = holder as PhotosViewHolder
                        if (photosViewHolder.photosAdapter != null) {
                            photosViewHolder.photosRecyclerView.recycledViewPool.clear()
                            photosViewHolder.photosAdapter.photos.forEach(
                                ItemConsumer(8, photosViewHolder, mediaId)
                            )
                        }
                    }
                }
                return
            }

            6 -> {
                val activity = target as HomeActivity
                // TextUtils.isEmpty treats null as empty, so a null or empty url does nothing;
                // otherwise it is parsed and opened through ListUtils.openUri.
                val url = param as String?
                if (!TextUtils.isEmpty(url)) {
                    val uri = Uri.parse(url)
                    ListUtils.openUri(activity, uri)
                    return
                }
                return
            }

            7 -> {
                val activity = target as QuoteReviewActivity
                val invoice = param as InvoiceItem?
                if (invoice != null) {
                    activity.viewModel.refreshPending(invoice.extraNote)
                    activity.viewModel.refreshPending(invoice.id.toString())
                }
                return
            }

            8 -> {
                val receiver = target as MediaUploadTarget
                val status = param as MediaStatus
                val repository = receiver.viewModel.mediaRepository
                val storedMediaId = status.storedMediaID
                val mediaUUID = status.mediaUUID
                // With a stored media id, a MediaPairQuery is launched in the repository's scope
                // and the status is then set to 3 if uploaded, otherwise 2. Without one, only
                // status 2 is written.
                if (!TextUtils.isEmpty(storedMediaId)) {
                    CoroutineLauncher.launch(
                        repository.scope,
                        null,
                        null,
                        MediaPairQuery(
                            repository,
                            storedMediaId,
                            mediaUUID,
                            null,
                            3
                        ),
                        3
                    )
                    if (status.isMediaUploaded) {
                        repository.updateUploadStatus(3, mediaUUID)
                    } else {
                        repository.updateUploadStatus(2, mediaUUID)
                    }
                } else {
                    repository.updateUploadStatus(2, mediaUUID)
                }
                return
            }

            else -> {
                // Fallback branch: like kind 1, it marks an attachment with no stored upload with
                // code 6. A found upload with a non-null uploadStatus has that status copied into
                // mediaTypeCode, and a null status leaves the code unchanged.
                val receiver = target as MediaViewModel
                val item = param as Attachment
                if (!TextUtils.isEmpty(item.attachmentUuid)) {
                    val upload = receiver.mediaRepository.findByUuid(item.uuid)
                    if (upload == null) {
                        item.mediaTypeCode = 6
                    } else if (upload.uploadStatus != null) {
                        item.mediaTypeCode = upload.uploadStatus!!
                    }
                }
                return
            }
        }
    }
}
