/*
 * Overlays locally cached media details onto a batch of messages, stores the batch in the view
 * model's list and regroups that list by day. Each media item is looked up by its external ID, and
 * only items found in the repository take on the cached path, stored ID, upload status and
 * original URL.
 */
package app.messages

import app.db.entities.Message

class GroupMessagesCoroutine(
    private val messages: List<Message>,
    private val jobViewModel: JobMessagesViewModel
) {

    suspend fun run() {
        val groupResult = messages.map { message ->
            val mediaList = message.mediaList.map { media ->
                // Take over the locally stored details when the media is already cached
                val cachedMedia = jobViewModel.mediaRepository.getMedia(media.externalID)
                if (cachedMedia != null) {
                    media.copy(
                        mediaPath = cachedMedia.mediaPath,
                        storedMediaID = cachedMedia.storedMediaID,
                        uploadStatus = cachedMedia.uploadStatus,
                        originalMediaUrl = cachedMedia.originalMediaUrl
                    )
                } else {
                    media
                }
            }
            // The message is copied rather than changed, so the caller's list keeps its original
            // media.
            message.copy(mediaList = mediaList.toMutableList())
        }

        jobViewModel.upsertMessages(groupResult)

        // Groups the whole stored list, not just this batch, so earlier days are rebuilt along
        // with the new messages.
        jobViewModel.groupByDate(jobViewModel.messages)
    }
}
