/*
 * Applies database change emissions to the messages held by JobMessagesViewModel, or triggers
 * paging, depending on kind. Kind 0 receives message rows, merges each row's media list with what
 * is already loaded or stored, carries over the local stored id, then upserts the batch and
 * regroups by date. Kind 1 receives media upload records and copies their URLs and status into the
 * matching media of every loaded message. Any other kind receives a pair of offsets and asks for
 * the next page when the offset moved forward by exactly one. Each branch casts the value
 * directly, so the value's type must match kind.
 */
package app.messages

import api.request.MessageStatus
import app.db.entities.MediaUploadData
import app.db.entities.Message
import kotlinx.coroutines.flow.FlowCollector

/**
 * Unified FlowCollector implementation.
 * Dispatches to the appropriate ViewModel method based on kind parameter.
 */
class MessageFlowCollector(
    val viewModel: JobMessagesViewModel,
    val kind: Int,
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                // Rows from the message table, as emitted by the flow MessageSyncTask builds for
                // kind 0.
                val pair = value as List<Message>
                val messages = viewModel.messages
                pair.forEach { updatedMessage ->
                    val uploadStatus = updatedMessage.sendStatus
                    val updatedList = updatedMessage.mediaList
                    // MessageHandler kind 3 also sets sendStatus to 2 on incoming messages; for
                    // such rows the media already in memory is appended to the row's list instead
                    // of being looked up again.
                    if (uploadStatus != null && uploadStatus == 2) {
                        messages.firstOrNull { _loadedMessage ->
                            _loadedMessage.messageID == updatedMessage.messageID
                        }?.let { loadedMessage ->
                            // Keep the media list already loaded in memory
                            updatedList.addAll(loadedMessage.mediaList)
                        }
                    } else {
                        // For any other status, uploads stored under the message id replace the
                        // row's media list; a null or empty lookup leaves the list as the row
                        // delivered it.
                        viewModel.mediaRepository.findByExternalId(updatedMessage.messageID)
                            ?.takeIf { it.isNotEmpty() }?.let { uploadMediaList ->
                                // clearing the list and preserving the list reference:
                                updatedList.clear()
                                updatedList.addAll(uploadMediaList)
                            }
                    }
                    // Loaded messages with a null or empty id never match, so a row with no server
                    // id keeps its own storedMessageID.
                    val msgIndex = messages.indexOfFirst { message ->
                        !message.messageID.isNullOrEmpty() && message.messageID == updatedMessage.messageID
                    }
                    if (msgIndex != -1) {
                        // restore the local message id from the existing message
                        updatedMessage.storedMessageID = messages[msgIndex].storedMessageID
                    }
                    // The rows come from the message table itself: written back, each would wake
                    // this watcher again (and put back a send status read before it changed).
                }
                // Upsert all the messages at once and then call groupByDate() once
                viewModel.upsertMessages(pair)
                // Grouping runs once after the whole batch, on the list reference read from the
                // viewModel at the start of emit.
                viewModel.groupByDate(messages)
            }
            1 -> {
                val uploadedMediaList = value as List<MediaUploadData>
                val messages = viewModel.messages
                // Every loaded message is copied, even one with no matching upload, and the whole
                // copied list goes into a single upsert.
                val updatedMessages = messages.map { message ->
                    val updatedList = message.mediaList.map { media ->
                        val updated = uploadedMediaList.firstOrNull {
                            // Media are matched by mediaUUID; media with no matching upload are
                            // returned unchanged.
                            it.mediaUUID == media.mediaUUID
                        } ?: return@map media
                        // externalID is cleared on each updated item, and mimeTypeForMedia keeps
                        // the value already in memory rather than taking it from the upload.
                        media.copy(
                            originalMediaUrl = updated.originalMediaUrl,
                            thumbnailMediaUrl = updated.thumbnailMediaUrl,
                            uploadStatus = updated.uploadStatus,
                            mimeTypeForMedia = media.mimeTypeForMedia,
                            externalID = null,
                        )
                    }.toMutableList()
                    message.copy(mediaList = updatedList)
                }
                viewModel.upsertMessages(updatedMessages)
                viewModel.groupByDate(messages)
            }
            else -> {
                // The value holds the previous and current offsets; the previous one may be null
                // or not an Int, while the current one must be a Number.
                val (prevOffset, currOffset) = value as Pair<*, *>
                val prevOffsetInt = prevOffset as? Int
                val currOffsetInt = (currOffset as Number).toInt()
                // Example: previous 4 and current 5 loads more; previous 4 and current 6, a null
                // previous, or a current of 0 do nothing, and nothing loads while the list is
                // empty.
                if (prevOffsetInt != null && prevOffsetInt == currOffsetInt - 1 && currOffsetInt > 0 &&
                    viewModel.messages.isNotEmpty()
                ) {
                    val apiState = viewModel.messagesRequest.value.apiState
                    // Skips the request while one is already loading, so repeated emissions do not
                    // start overlapping page loads.
                    if (apiState?.value != MessageStatus.LOADING) {
                        viewModel.loadMessages(false)
                    }
                }
            }
        }
    }
}
