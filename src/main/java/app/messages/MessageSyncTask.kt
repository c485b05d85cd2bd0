/*
 * Runs one long-lived or one-shot job for JobMessagesViewModel, chosen by kind. Kinds 0 and 1
 * build Room flows over the message table and the media upload tables and hand every emission to a
 * MessageFlowCollector of the same kind, suspending while the flow is collected. Any other kind
 * waits briefly, marks the loaded messages as read locally, then sends a PATCH marking all of the
 * job's messages read on the server.
 */
package app.messages

import api.request.HttpMethod
import api.request.MessageStatus
import api.request.RequestSender
import api.response.SuccessHandler
import app.media2.MediaDatabase
import app.media2.MediaUploadQuery4
import app.media2.MessageDbStatements
import kotlinx.coroutines.delay
import org.json.JSONObject

/**
 * Unified suspend task: watches messages (kind 0), watches media uploads (kind 1)
 * or marks all messages of the selected job as read (other kinds).
 */
class MessageSyncTask(
    val viewModel: JobMessagesViewModel,
    val notification: String?,
    val kind: Int,
) {
    suspend fun run() {
        when (kind) {
            0 -> {
                // With no message repository nothing is watched and run returns at once.
                viewModel.messageRepository?.let { handler ->
                    val database = handler.owner as MediaDatabase
                    // The flow re-runs the message query whenever DB_MESSAGE changes; the
                    // notification string, empty when null, is passed into the query.
                    val flow = androidx.room.coroutines.createFlow(
                        database.roomDatabase, false, arrayOf("DB_MESSAGE"),
                        MessageDbStatements(database, notification.orEmpty())
                    )
                    flow.collect(MessageFlowCollector(viewModel, kind = 0))
                }
            }
            1 -> {
                val database = viewModel.mediaRepository.database
                // A change to either media table re-runs the upload query.
                androidx.room.coroutines.createFlow(
                    database.roomDatabase, false, arrayOf("DB_MEDIA_UPLOAD_DATA", "DB_MEDIA_MAPPING"),
                    MediaUploadQuery4(notification, database, 3)
                ).collect(MessageFlowCollector(viewModel, kind = 1))
            }
            else -> {
                val msgRequest = viewModel.sendRequest
                val selectedJob = viewModel.selectedJob
                val messages = viewModel.messages

                // Wait a second before marking the messages as read
                delay(1000L)

                // Setting isRead to null marks a message read locally, since MessageHandler treats
                // only false as unread.
                val updatedMessages = messages.map { message ->
                    message.copy(isRead = null)
                }

                viewModel.upsertMessages(updatedMessages)
                viewModel.groupByDate(messages)

                // The endpoint is set only when a job is selected, with its updatedAt as the job
                // id in the path.
                if (selectedJob.value != null) {
                    msgRequest.value.apiEndPoint =
                        "/jobs/${selectedJob.value?.updatedAt}/messages/mark-all-as-read"
                    if (viewModel.messageRepository != null) {
                        val request = msgRequest.value
                        // The shared request is flagged as loading before it is sent, and its
                        // response goes to a SuccessHandler.
                        request.apiState?.value = MessageStatus.LOADING
                        val body = JSONObject()
                        // A null or empty notification is sent as JSON null.
                        body.put("notification", if (!notification.isNullOrEmpty()) notification else null)
                        val sender = RequestSender(request)
                        sender.listener = SuccessHandler()
                        sender.startRequest(HttpMethod.PATCH, body)
                    }
                }
            }
        }
    }
}
