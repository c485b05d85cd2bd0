package app.messages

import android.app.Application
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import com.pelnelor.lulaprovider.R
import com.pelnelor.lulaprovider.core.AppContext
import api.request.ApiRequest
import api.request.MessageStatus
import api.request.RequestSender
import api.response.ApiResultHandler
import androidx.room.util.performSuspending
import app.support.ResultFunction
import com.bumptech.glide.ApiJsonParser
import com.google.android.gms.internal.measurement.b4_2
import org.json.JSONException
import org.json.JSONObject
import fm.MessageDirection
import app.db.entities.Message
import app.availability.model.Job
import app.availability.model.UserRole
import app.model.MessageHistory
import app.model.PaginationItem
import pg.isSameDay
import app.util.lookupString
import app.media4.MediaViewModel
import app.util6.JobUtils
import app.util7.DateFormatter
import java.util.Calendar
import java.util.Date
import java.util.TimeZone
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class JobMessagesViewModel(application: Application) : MediaViewModel(application) {

    val messages = mutableStateListOf<Message>()

    val cursorState = mutableStateOf<PaginationItem?>(null)

    @JvmField
    val pendingMessages = mutableStateListOf<app.db.entities.MediaUploadData>()

    var composeMessage: MutableState<Message> = mutableStateOf(
        Message(messageID = UUID.randomUUID().toString()))
    @JvmField
    val draftText: MutableState<String> = mutableStateOf("")

    val title = mutableStateOf("")

    @JvmField
    val isLoading = mutableStateOf(false)
    @JvmField
    val isRefreshing = mutableStateOf(false)
    val hasMore = mutableStateOf(true)
    val isSending = mutableStateOf(false)
    @JvmField
    val selectedJob = mutableStateOf<Job?>(null)

    val loadState = mutableStateOf(MessageStatus.DEFAULT)
    @JvmField
    val messagesRequest =
        mutableStateOf(
            ApiRequest(apiState = loadState)
        )
    val jobRequest =
        mutableStateOf(
            ApiRequest(
                apiState = mutableStateOf(MessageStatus.DEFAULT))
        )

    val messageRequest =
        mutableStateOf(
            ApiRequest(
                apiState = mutableStateOf(MessageStatus.DEFAULT),
                apiEndPoint = "/jobs/${selectedJob.value?.id}/message")
        )
    val sendRequest =
        mutableStateOf(
            ApiRequest(
                apiState = mutableStateOf(MessageStatus.DEFAULT))
        )

    val groupedMessagesState = MutableStateFlow<List<MessageHistory>>(emptyList())
    val groupedMessages = groupedMessagesState


    fun loadMessages(isRefresh: Boolean) {
        // A null cursor means nothing has loaded yet; after that, a page is requested only while
        // the last response gave a next cursor.
        if (cursorState.value == null || cursorState.value?.nextCursor != null) {
            val cursorParam =
                cursorState.value?.nextCursor?.takeIf { it.isNotBlank() }?.let { cursor -> "?cursor=$cursor" } ?: ""
            val apiRequest =
                ApiRequest(apiEndPoint = "/jobs/${selectedJob.value?.id}/messages$cursorParam", apiState = loadState)
            messagesRequest.value = apiRequest
            RequestSender(messagesRequest.value).send(ApiResultHandler(this, ResultFunction(this, isRefresh, 2), 0))
        }
    }

    /**
     * Returns null when no message with this ID is present. Otherwise the stored message's media
     * are updated in place and the stored instance is returned, not the one passed in.
     */
    fun mergeWithExisting(message: Message): Message? {
        val existingMessage = messages.find { it.messageID == message.messageID } ?: return null

        existingMessage.mediaList.forEach { existingMedia ->
            val newMedia = message.mediaList.find {
                it.externalID == existingMedia.externalID
            }

            if (newMedia != null) {
                // A provider type already set on the stored media is kept; the incoming one only
                // fills an empty value.
                existingMedia.thumbnailMediaUrl = existingMedia.thumbnailMediaUrl.ifEmpty { newMedia.thumbnailMediaUrl }
                existingMedia.mediaPath = newMedia.mediaPath
                existingMedia.storedMediaID = newMedia.storedMediaID
            }
        }

        return existingMessage
    }

    fun groupByDate(messageList: List<Message>) {
        // Group messages by the day they were created, in the job's time zone
        val dateFormatter = DateFormatter.createDateFormat("yyyy-MM-d", selectedJob.value?.timezone)
        // Messages without a creation time share the empty key and are shown under the current
        // date.
        val groupedMessages = messageList.groupBy { message ->
            message.createdAt?.let { dateFormatter.format(it) } ?: ""
        }

        // Convert the grouped map to a list of MessageHistory objects
        val histories = groupedMessages.map { (dateKey, dayMessages) ->
            val date = dateKey.takeIf { it.isNotEmpty() }?.let { dateFormatter.parse(it) } ?: Date()
            val timeZoneId = selectedJob.value?.timezone ?: ""
            val timeZone = TimeZone.getTimeZone(timeZoneId)

            val currentTime = Calendar.getInstance(timeZone).apply { time = Date() }.time
            // Yesterday is the current instant minus one calendar day in the job's time zone, so a
            // message from 23:00 the previous evening still reads as yesterday.
            val timeTerm = Calendar.getInstance(timeZone).apply {
                time = currentTime
                add(Calendar.DAY_OF_YEAR, -1)
            }.time

            // Format the display date
            val displayFormat: String = when {
                date.isSameDay(currentTime, timeZoneId) -> lookupString(R.string.today_text)
                date.isSameDay(timeTerm, timeZoneId) -> lookupString(R.string.yesterday)
                else -> DateFormatter.createDateFormat("EEEE, MMM dd", timeZoneId).format(date)
            }
            // Sort messages by date/time within each group
            val sortedMessages = dayMessages.sortedBy { it.createdAt }

            // Create a new MessageHistory object
            MessageHistory().also { history ->
                history.date = date
                history.displayDate = displayFormat
                history.messageArray = sortedMessages.toMutableList<Any>()
            }
        }.sortedBy { it.date }

        groupedMessagesState.value = histories
    }

    fun sendMessage(message: String?) {
        viewModelScope.launch {
        }
    }


    fun upsertMessage(message: Message) {
        // Only a stored message with the same non-empty ID is replaced; distinct messages of the
        // same provider type are all kept.
        val index = messages.indexOfFirst {
            !it.messageID.isNullOrEmpty() && it.messageID == message.messageID
        }
        if (index >= 0) {
            messages[index] = message
        } else {
            messages.add(message)
        }
    }

    /**
     * The parameter shadows the messages property; each item goes through upsertMessage, so later
     * duplicates in the list overwrite earlier ones.
     */
    fun upsertMessages(messages: List<Message>) {
        messages.forEach { message -> upsertMessage(message) }
    }

    /** Stores the loaded messages in the message table; a row with the same id is replaced. */
    suspend fun saveMessages(messageList: List<Message>) {
        val database = mediaRepository.database
        performSuspending(database.db, false, true) { connection ->
            messageList.forEach { message -> database.messageAdapter.insert(connection, message) }
        }
    }

    /**
     * Watches the messages stored for this job (external id): each change of the message table
     * (a send status stored, say) is merged into the list, which is regrouped.
     */
    suspend fun loadThread(jobId: String) {
        MessageSyncTask(this, jobId, 0).run()
    }

    /** Fetches the job again and publishes it as the selected job. */
    fun loadJob(jobId: String) {
        val request = jobRequest.value
        request.apiEndPoint = "/jobs/$jobId"
        request.apiState?.value = MessageStatus.LOADING
        RequestSender(request).send(object : b4_2() {
            override fun r(request: ApiRequest) {
                request.apiState?.value = MessageStatus.FALLBACK
            }

            override fun s(request: ApiRequest) {
                val body = request.response ?: return
                try {
                    val job = Job()
                    ApiJsonParser.parseJob(job, JSONObject(body))
                    // The job's JSON has no chat flag: the one the messages gave (meta.extras
                    // is_active, none counting as open) stays with the job.
                    job.isVisible = selectedJob.value?.isVisible ?: true
                    selectedJob.value = job
                    request.apiState?.value = MessageStatus.SUCCESS
                } catch (e: JSONException) {
                    request.apiState?.value = MessageStatus.FALLBACK
                    e.printStackTrace()
                }
            }
        })
    }

    /** Stops the sync work started in this view model's scope (the message watchers, the delayed mark-as-read). */
    fun stop() {
        viewModelScope.coroutineContext.cancelChildren()
    }

    override fun onCleared() {
        super.onCleared()
        viewModelScope.launch(Dispatchers.Main) {

        }
    }

    companion object {

        // Fills in the sender's role, name and image from the signed-in user
        @JvmStatic
        fun setSenderDetails(message: MutableState<Message>) {
            // The pro check comes first, so a pro user gets the pro label whatever their role;
            // unknown roles get an empty label.
            message.value.senderTypeLabel = when {
                JobUtils.isProUser() -> lookupString(R.string.lula_pro)
                AppContext.settings?.role == UserRole.FLEET_MANAGER -> lookupString(R.string.fleet_manager)
                AppContext.settings?.role == UserRole.OWNER -> lookupString(R.string.owner)
                AppContext.settings?.role == UserRole.FLEET_OWNER -> lookupString(R.string.owner)
                else -> ""
            }
            message.value.direction = MessageDirection.OUTBOUND
            // Without a signed-in user, only role and direction are set and the name and image
            // keep their previous values.
            AppContext.settings?.let { user ->
                // The first and last names are kept in middleName and lastName (AccountSettingsActivity).
                message.value.senderName = user.middleName + " " + user.lastName
                message.value.senderImage = user.imageUrl
            }
        }
    }

    // --- The chat screen's state, as ChatComposables.MessageScreen and its callbacks read it ---

    /** The images picked for the next message (at most 8), shown above the input: the media it is sent with. */
    val attachments get() = pendingMessages

    /** The media upload in progress; its current item is null while nothing uploads. */
    val uploadState = mutableStateOf<media.UploadProgress?>(null)

    /** Set when the server answers that the provider has no access to this chat, with its message. */
    val showNoAccess = mutableStateOf(false)
    val noAccessMessage = mutableStateOf<String?>(null)

    // --- The message store and the cleanup of a refused message, as the send callbacks use them ---

    /** The chat messages table with the scope its writes run in (an ActionHandler of kind 4). */
    val messageRepository = app.dispatch4.ActionHandler(mediaRepository.database)

    /** Deletes the local files and the upload rows of the attachments of a message the server refused. */
    fun removeMessageMedia(media: ArrayList<app.db.entities.MediaUploadData>) {
        media.forEach { openMediaLinks(it) }
    }
}
