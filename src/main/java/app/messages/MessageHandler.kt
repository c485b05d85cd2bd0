/*
 * Handles callback results for the job messages screen, choosing the action by kind. Kind 0
 * applies config defaults from an error response and reloads messages; kind 1 stores the selected
 * job; kind 2 and the fallback kind open, delete and drop pending media; kind 3 parses a pushed
 * JSON message, merges it into the loaded list, upserts it and regroups by date. The result is
 * cast to the type each kind expects, so callers must pass a matching value. All state read and
 * written lives in JobMessagesViewModel.
 */
package app.messages

import android.app.Activity
import androidx.activity.result.ActivityResult
import app.api.QuoteConfig
import app.availability.model.InvalidResponse
import app.availability.model.Job
import app.db.entities.MediaUploadData
import app.db.entities.Message
import fm.MessageDirection
import org.json.JSONException
import org.json.JSONObject

/**
 * Unified callback.
 * Dispatches to the appropriate ViewModel method based on kind parameter.
 */
class MessageHandler(
    val viewModel: JobMessagesViewModel,
    val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(result: Any?) {
        when (kind) {
            0 -> {
                val result = result as InvalidResponse
                // Only response code 1 with a map payload replaces
                // QuoteConfig.DEFAULTS.attributes; a payload of any other type is ignored, and
                // messages are reloaded for every code.
                when (result.code) {
                    1 -> {
                        (result.payload as? HashMap<*, *>)?.let { hashMap ->
                            QuoteConfig.DEFAULTS.attributes = hashMap
                        }
                    }
                }
                viewModel.loadMessages(false)
            }
            1 -> {
                // A null or non-Job result is ignored instead of clearing the current selection.
                val job = result as? Job ?: return
                viewModel.selectedJob.value = job
            }
            2 -> {
                val mediaUploadData = result as? MediaUploadData ?: return
                viewModel.openMediaLinks(mediaUploadData)
                viewModel.deleteMedia(mediaUploadData)
                // The media is dropped from the pending list only after the viewModel has opened
                // and deleted it.
                viewModel.pendingMessages.remove(mediaUploadData)
            }
            3 -> {
                // A null result returns before anything is read.
                val data = result as JSONObject? ?: return
                val currentMessages = viewModel.messages
                try {
                    val jobId = data.optLong("job_id")
                    // Payloads flagged web_only are dropped before any message is built.
                    if (data.optBoolean("web_only")) return
                    val messageData = data.optJSONObject("message") ?: return
                    var newMessage = Message(messageData)
                    // The payload's job id is compared with the selected job's updatedAt; messages
                    // for another job, or with no job selected, are discarded.
                    if (viewModel.selectedJob.value?.updatedAt == jobId) {
                        // Check if local index exists
                        val existingIndex = currentMessages.indexOfFirst {
                            !it.storedMessageID.isNullOrEmpty() && it.storedMessageID == newMessage.storedMessageID
                        }
                        // A loaded message with the same non-empty local id lends its server id,
                        // so the incoming copy updates that entry instead of adding a second one.
                        if (existingIndex != -1) {
                            newMessage.messageID = currentMessages[existingIndex].messageID
                        }
                        // Incoming messages get send status 2, the status for which
                        // MessageFlowCollector keeps the media already in memory.
                        newMessage.sendStatus = 2
                        // Merge with the existing message when the message has an id
                        if (!newMessage.messageID.isNullOrEmpty()) {
                            // A null result from the merge keeps the parsed message as it is.
                            viewModel.mergeWithExisting(newMessage)?.let {
                                newMessage = it
                            }
                        }
                        // Keep the read status of the local message with the same local id
                        if (!newMessage.storedMessageID.isNullOrEmpty()) {
                            currentMessages.firstOrNull { message ->
                                message.storedMessageID == newMessage.storedMessageID
                            }?.let { existingMsg ->
                                newMessage.isRead = existingMsg.isRead
                            }
                        }
                        viewModel.upsertMessage(newMessage)
                        viewModel.groupByDate(currentMessages)
                        // Only isRead equal to false counts as unread, so messages whose isRead is
                        // null, as MessageSyncTask sets when marking read, do not trigger the
                        // call.
                        if (currentMessages.isNotEmpty()) {
                            val containsInboundUnreadMessage = currentMessages.any { message ->
                                message.isRead == false && message.direction == MessageDirection.INBOUND
                            }

                            if (containsInboundUnreadMessage) {
                                viewModel.sendMessage(null)
                            }
                        }
                    }
                } catch (e: JSONException) {
                    // A payload that fails to parse is logged and dropped.
                    e.printStackTrace()
                }
            }
            else -> {
                val pendingMessages = viewModel.pendingMessages
                val activityResult = result as ActivityResult
                // Any result other than RESULT_OK with an Intent is ignored.
                if (activityResult.resultCode == Activity.RESULT_OK && activityResult.data != null) {
                    // Each returned UUID is matched against the mediaUUID of pending media; UUIDs
                    // with no pending match are skipped.
                    val e = activityResult.data!!.getStringArrayListExtra("intent_photo_uuid_list")
                    e?.forEach { str ->
                        pendingMessages.firstOrNull { it?.mediaUUID == str }?.let { pendingMedia ->
                            viewModel.openMediaLinks(pendingMedia)
                            viewModel.deleteMedia(pendingMedia)
                            pendingMessages.remove(pendingMedia)
                        }
                    }
                }
            }
        }
    }
}
