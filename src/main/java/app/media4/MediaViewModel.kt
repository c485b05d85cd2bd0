/*
 * Keeps the local record of job media uploads in step with the server. It reads and rewrites
 * upload rows through two MediaUploadRepository instances built on one database dao, sends upload
 * payloads and profile or job requests through ApiClient, and hands results back through LiveData.
 * Reads mostly run blocking on the caller's thread through CoroutineLauncher.runBlocking, while
 * status updates and links are launched in the repository scope and return at once. selectedItems
 * is shared state: syncMediaList and handleUploadResult refill it before building an upload
 * payload, and markPendingUploads later acts on whatever batch it last held. Upload statuses are
 * plain integers (0, 1, 2, 3 and 5) that these methods test and rewrite.
 */
package app.media4

import android.app.Application
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import api.response.ExternalIdStatusQuery
import api.response.MediaPairQuery
import api.response.MediaStatusQuery
import api.response.MediaUploadRepository
import api.response.MediaUuidQuery
import api.response.SendStatusUpdate
import app.analytics.RequestTimeKey as AnalyticsEvent
import api.handlers.JobResponseHandler
import api.handlers.JobsApi
import app.api2.ApiClient
import app.appliance.IdPredicate
import app.availability.model.Attachment
import app.availability.model.InvalidResponse as ApiResponse
import app.availability.model.Settings
import app.api.ResponseParser
import app.status.StatusChecker
import app.availability.model.Job
import app.coroutines.CoroutineLauncher
import dispatch.BackgroundDispatcher
import kotlinx.coroutines.CoroutineScope
import app.db.entities.JobMediaMap
import app.db.entities.MediaUploadData
import app.dispatch4.ActionHandler
import app.media2.MediaDatabase
import app.subtitle.SessionManager
import app.support.ListUtils
import app.tasks.SuspendTask
import app.text.Strings
import api.handlers.ResultForwarder as UploadResponseHandler
import com.pelnelor.lulaprovider.core.AppContext
import com.pelnelor.lulaprovider.database.room.database.LulaProsDataBase
import org.json.JSONObject
import java.lang.ref.WeakReference
import java.util.stream.Collectors

/**
 * Subclasses share all behaviour; pendingMediaIds is the only open member, so it is the one a
 * subtype may replace.
 */
open class MediaViewModel(application: Application) : AndroidViewModel(application) {

    @JvmField val mediaRepository: MediaUploadRepository

    /**
     * A second repository over the same dao; only runPendingSync uses it, through its own scope.
     */
    val jobRepository: MediaUploadRepository

    /**
     * Only consumeRequestedTime touches this map here, and only under the job-list key; a null
     * value means no timestamp is waiting to be matched.
     */
    val requestTimes = HashMap<AnalyticsEvent, Long?>()

    /**
     * Scratch batch for uploads: it is cleared and refilled before each payload is built, so it
     * holds the items of the most recent sync or upload result.
     */
    val selectedItems: ArrayList<MediaUploadData> =
        ArrayList()

    val queuedItems = ArrayList<MediaUploadData>()

    /**
     * Holds the application context weakly; openMediaLinks checks get() before each delete, so a
     * cleared reference skips file deletion but not row removal.
     */
    var contextRef: WeakReference<Context>? = null

    /**
     * Receives the status flag passed to uploadMedia before each request is sent; progress is the
     * same object under a second name.
     */
    val progressLiveData = MutableLiveData<Any?>()

    val progress = progressLiveData

    init {
        val context: Context = application.applicationContext
        // Both repositories below wrap this single dao, so they see the same rows.
        val mediaDatabase: MediaDatabase = LulaProsDataBase.getInstance(context).mediaDao()
        mediaRepository = MediaUploadRepository(mediaDatabase)
        jobRepository = MediaUploadRepository(mediaDatabase)
        contextRef = WeakReference<Context>(application.applicationContext)
    }

    /**
     * Blocks the calling thread until the query finishes; a null or empty result leaves everything
     * untouched, otherwise every row goes through dispatchItems.
     */
    fun loadMediaForJob(jobId: String) {
        val query = MediaStatusQuery(mediaRepository, jobId, null, 3)
        val items = CoroutineLauncher.runBlocking(BackgroundDispatcher.DEFAULT, query) as List<MediaUploadData>?
        if (!items.isNullOrEmpty()) {
            dispatchItems(ArrayList(items))
        }
    }

    /**
     * Fire-and-forget: the status update runs in the job repository's scope and this returns
     * before it completes.
     */
    fun runPendingSync() {
        val handler = jobRepository
        CoroutineLauncher.launch(handler.scope as CoroutineScope, null, null, SendStatusUpdate(handler, null, 0), 3)
    }

    /**
     * Runs MediaItemAction with 0 over every item first, then with 1 over every item through
     * notifyItemsChanged, so no item gets the second pass before all have had the first.
     */
    fun processItems(items: ArrayList<MediaUploadData>?) {
        val list: ArrayList<MediaUploadData>? = items
        if (!list.isNullOrEmpty()) {
            list.forEach(MediaItemAction(this, 0))
            notifyItemsChanged(list)
        }
    }

    /**
     * Queued on the repository scope and returns at once; a null media is handed to SuspendTask as
     * it is.
     */
    fun updateMediaItem(media: MediaUploadData?) {
        val repository = mediaRepository
        CoroutineLauncher.launch(repository.scope, null, null, SuspendTask(repository, media, null, 26), 3)
    }

    /**
     * Same pattern as updateMediaItem, with the mapping as payload and task code 25 instead of 26.
     */
    fun updateJobItem(mapping: JobMediaMap) {
        val repository = mediaRepository
        CoroutineLauncher.launch(repository.scope, null, null, SuspendTask(repository, mapping, null, 25), 3)
    }

    /**
     * Applies MediaItemAction with 1 to each item; null or empty input does nothing.
     */
    fun notifyItemsChanged(items: ArrayList<MediaUploadData>?) {
        val ids = items
        if (!ids.isNullOrEmpty()) {
            ids.forEach(MediaItemAction(this, 1))
        }
    }

    /**
     * Applies MediaItemAction with 0 only; refreshJobs and refreshPending follow it with
     * notifyItemsChanged.
     */
    fun dispatchItems(items: ArrayList<MediaUploadData>?) {
        val list = items
        if (!list.isNullOrEmpty()) {
            list.forEach(MediaItemAction(this, 0))
        }
    }

    /**
     * Deletes up to three URIs of the item (thumbnail, media path, original) through
     * ListUtils.deleteUri, each only when non-empty and the context is still reachable, then
     * removes the upload row by mediaUUID whether or not any file was deleted.
     */
    fun openMediaLinks(media: MediaUploadData?) {
        val clean = media
        if (clean != null) {
            val ref = contextRef
            if (!TextUtils.isEmpty(clean.thumbnailMediaUrl) && ref != null && ref.get() != null) {
                ListUtils.deleteUri(ref.get(), Uri.parse(clean.thumbnailMediaUrl))
            }
            if (!TextUtils.isEmpty(clean.mediaPath) && ref != null && ref.get() != null) {
                ListUtils.deleteUri(ref.get(), Uri.parse(clean.mediaPath))
            }
            if (!TextUtils.isEmpty(clean.originalMediaUrl) && ref != null && ref.get() != null) {
                ListUtils.deleteUri(ref.get(), Uri.parse(clean.originalMediaUrl))
            }
            if (!TextUtils.isEmpty(clean.mediaUUID)) {
                mediaRepository.removeUpload(clean.mediaUUID)
            }
        }
    }

    /**
     * Removes the upload row, then runs a blocking MediaStatusQuery with code 0 on the same uuid;
     * an empty or missing uuid skips both steps.
     */
    fun deleteMedia(media: MediaUploadData?) {
        val clean = media
        if (clean != null) {
            if (!TextUtils.isEmpty(clean.mediaUUID)) {
                mediaRepository.removeUpload(clean.mediaUUID)
            }
            if (!TextUtils.isEmpty(clean.mediaUUID)) {
                CoroutineLauncher.runBlockingDefault(MediaStatusQuery(mediaRepository, clean.mediaUUID, null, 0))
            }
        }
    }

    /**
     * Only status 2 or 5 leads to openMediaLinks; any other value, or null, leaves the item alone.
     */
    fun handleUploadStatus(media: MediaUploadData?) {
        val clean = media
        if (clean != null) {
            val status = clean.uploadStatus
            if (status != null && (status == 2 || status == 5)) {
                openMediaLinks(clean)
            }
        }
    }

    /**
     * Blocking read that may return null; callers that apply !! to the result throw in that case.
     */
    fun queryMediaByJob(jobId: String?, type: String?): List<MediaUploadData>? {
        val query = MediaPairQuery(mediaRepository, jobId, type, null, 0)
        return CoroutineLauncher.runBlocking(BackgroundDispatcher.DEFAULT, query) as List<MediaUploadData>?
    }

    /**
     * Example: jobId 42 becomes "42"; mappings whose mediaId is "a" and null give ids ["a"], and
     * the pending count for "a" is returned. No mappings, or no non-null ids, gives 0.
     */
    open fun pendingMediaIds(jobId: Long): Int {
        val id = jobId.toString()
        val repository = mediaRepository
        val mappings = repository.findByMediaUuid(id)
        if (mappings.size > 0) {
            val ids = ArrayList<String>()
            for (mapping in mappings) {
                mapping.mediaId?.let { ids.add(it) }
            }
            if (!ids.isEmpty()) {
                return repository.countForPendingRequests(ids)
            }
        }
        return 0
    }

    /**
     * The same job query runs twice, split by IdPredicate(11) and IdPredicate(12). Matches of the
     * first replace selectedItems, are set to status 0 and uploaded under type, with timestamp as
     * text where handleUploadResult passes the job id. Matches of the second are set to status 3
     * with no upload. An empty jobId does nothing.
     */
    fun syncMediaList(jobId: String?, type: String, context: WeakReference<Context>?, eventType: String?, timestamp: Long) {
        if (!TextUtils.isEmpty(jobId)) {
            val pending = queryMediaByJob(jobId.toString(), eventType)!!
                .stream().filter(IdPredicate(11)).collect(Collectors.toList())
            val committed = queryMediaByJob(jobId.toString(), eventType)!!
                .stream().filter(IdPredicate(12)).collect(Collectors.toList())
            if (!pending.isNullOrEmpty()) {
                selectedItems.clear()
                selectedItems.addAll(pending)
                pending.forEach { item ->
                    item.mediaUUID?.let { uuid ->
                        mediaRepository.updateUploadStatus(0, uuid)
                    }
                }
                uploadMedia(ListUtils.buildUploadPayload(selectedItems, timestamp.toString(), context), type, false)
            }
            committed.forEach { item ->
                item.mediaUUID?.let { uuid ->
                    mediaRepository.updateUploadStatus(3, uuid)
                }
            }
        }
    }

    fun processMediaFor(jobId: String?, type: String?) {
        // Every row returned for the job and type goes through handleUploadStatus; a null query
        // result throws at !!.
        for (media in queryMediaByJob(jobId, type)!!) {
            handleUploadStatus(media)
        }
    }

    /**
     * One-shot match: with 1000 stored, a call with 1000 clears the entry and returns true, and a
     * repeat call returns false because the entry is now null.
     */
    fun consumeRequestedTime(timestamp: Long): Boolean {
        return if (requestTimes[AnalyticsEvent.API_REQUESTED_TIME_JOB_LIST] != null &&
            requestTimes[AnalyticsEvent.API_REQUESTED_TIME_JOB_LIST] == timestamp
        ) {
            requestTimes[AnalyticsEvent.API_REQUESTED_TIME_JOB_LIST] = null
            true
        } else {
            false
        }
    }

    /**
     * Looks up mappings by jobId, collects their non-null mediaIds and fetches uploads in status
     * 2, 0 or 1 for them, then passes the rows through dispatchItems and then notifyItemsChanged.
     */
    fun refreshJobs(jobId: String?) {
        if (!TextUtils.isEmpty(jobId)) {
            val mappings = mediaRepository.findByMediaUuid(jobId.toString())
            if (mappings.isNotEmpty()) {
                val ids = ArrayList<String?>()
                for (mapping in mappings) {
                    mapping.mediaId?.let { ids.add(it) }
                }
                val statuses = arrayOf(2, 0, 1)
                val query = MediaUuidQuery(mediaRepository, ids, statuses.asList(), null, 0)
                val uploads = CoroutineLauncher.runBlocking(BackgroundDispatcher.DEFAULT, query) as List<MediaUploadData>
                if (uploads.isNotEmpty()) {
                    val items = ArrayList(uploads)
                    dispatchItems(items)
                    notifyItemsChanged(items)
                }
            }
        }
    }

    /**
     * Like refreshJobs, but the status query takes the job id directly instead of going through
     * mappings.
     */
    fun refreshPending(jobId: String?) {
        if (!TextUtils.isEmpty(jobId)) {
            val statuses = arrayOf(2, 0, 1)
            val query = ExternalIdStatusQuery(
                mediaRepository,
                jobId.toString(),
                statuses.asList(),
                null,
                0
            )
            val uploads = CoroutineLauncher.runBlocking(BackgroundDispatcher.DEFAULT, query) as List<MediaUploadData>
            if (uploads.isNotEmpty()) {
                val items = ArrayList(uploads)
                dispatchItems(items)
                notifyItemsChanged(items)
            }
        }
    }

    /**
     * Acts only on the stored item for the attachment's uuid: status 2 resends it under jobId, and
     * status 5 marks it 3. selectedItems is cleared and refilled with that item whenever its
     * status is non-null, even when neither branch acts.
     */
    fun handleUploadResult(jobId: String?, media: Attachment?, type: String, context: WeakReference<Context>?) {
        if (media != null && !TextUtils.isEmpty(jobId)) {
            val uuid = media.uuid
            val mediaData = mediaRepository.findByUuid(uuid)
            if (mediaData != null) {
                if (mediaData.uploadStatus != null) {
                    selectedItems.clear()
                    selectedItems.add(mediaData)
                    when (mediaData.uploadStatus) {
                        2 -> uploadMedia(ListUtils.buildUploadPayload(selectedItems, jobId, context), type, false)
                    }
                    when (mediaData.uploadStatus) {
                        5 -> mediaData.mediaUUID?.let { mediaRepository.updateUploadStatus(3, it) }
                    }
                }
            }
        }
    }

    /**
     * Each call makes a new LiveData and observer. The flag is posted before the POST goes out and
     * is handed to UploadResultObserver along with the same payload, and the endpoint path ends
     * with type.
     */
    fun uploadMedia(json: JSONObject?, type: String, status: Boolean) {
        progressLiveData.postValue(status)
        val parser = JobsApi(2)
        val result = MutableLiveData<Any?>()
        val url = "https://api.service.example/api/v1/media/upload/".plus(type)
        ApiClient(url, "POST").send(json, UploadResponseHandler(parser, result, 1))
        result.observeForever(UploadResultObserver(this, json, status))
    }

    fun retrieveUserSettingInfo() {
        // The profile is read into a fresh Settings; only a parsed profile replaces
        // AppContext.settings, a failed request leaves the settings held so far in place.
        val result = MutableLiveData<ApiResponse>()
        ApiClient("https://api.service.example/pros-api/v1/profile", "GET").send(null, ResponseParser(16, result))
        // Each call registers a new observer on its own LiveData.
        result.observeForever { response ->
            val settings = response.payload
            if (StatusChecker.matches(response.code, 1) && settings is Settings) {
                // The user id is kept from the local preferences, as the profile screen does.
                settings.updatedAt = getApplication<Application>()
                    .getSharedPreferences("lula_provider_preference", Context.MODE_PRIVATE)
                    .getLong("preference_user_id", 0L)
                AppContext.settings = settings
            }
        }
    }

    /**
     * Both ids must be non-empty; the pairing query runs asynchronously in the repository scope
     * with code 2.
     */
    fun linkExternalId(storedId: String?, externalId: String?) {
        if (!TextUtils.isEmpty(storedId) && !TextUtils.isEmpty(externalId)) {
            val repository = mediaRepository
            CoroutineLauncher.launch(
                repository.scope,
                null,
                null,
                MediaPairQuery(repository, storedId, externalId, null, 2),
                3
            )
        }
    }

    /**
     * Blocks until the MediaStatusQuery with code 10 on externalId completes; an empty id skips
     * it.
     */
    fun deleteByExternalId(externalId: String?) {
        if (!TextUtils.isEmpty(externalId)) {
            CoroutineLauncher.runBlockingDefault(MediaStatusQuery(mediaRepository, externalId, null, 10))
        }
    }

    /**
     * For each attachment with a referenceUuid, a blocking check with code 2 must return true
     * before the reference and attachment uuids are paired by a second blocking query with code 4.
     * The loop walks a copy of the list, so each attachment can cost two blocking round trips.
     */
    fun linkMediaIds(job: Job?) {
        if (job != null && job.attachments != null && !job.attachments!!.isEmpty()) {
            val attachments = ArrayList(job.attachments!! as List<Attachment>)
            for (attachment in attachments) {
                val ref = attachment.referenceUuid
                if (ref != null) {
                    val query = MediaStatusQuery(mediaRepository, ref, null, 2)
                    // The query result is cast to Boolean, so for code 2 it has to yield one.
                    if (CoroutineLauncher.runBlocking(BackgroundDispatcher.DEFAULT, query) as Boolean &&
                        !TextUtils.isEmpty(attachment.referenceUuid) &&
                        !TextUtils.isEmpty(attachment.attachmentUuid)
                    ) {
                        val mediaUuid = attachment.referenceUuid
                        val storedId = attachment.attachmentUuid
                        if (!TextUtils.isEmpty(mediaUuid) && !TextUtils.isEmpty(storedId)) {
                            CoroutineLauncher.runBlockingDefault(
                                MediaPairQuery(mediaRepository, mediaUuid, storedId, null, 4)
                            )
                        }
                    }
                }
            }
        }
    }

    fun markPendingUploads() {
        // Items still in status 0 or 1 are moved to status 2
        for (media in selectedItems) {
            // Acts on the batch left in selectedItems by the last sync or upload result; only the
            // repository rows change, and the items' own uploadStatus is not assigned here.
            val status = media.uploadStatus
            if (status != null && (status == 1 || status == 0)) {
                media.mediaUUID?.let {
                    mediaRepository.updateUploadStatus(2, it)
                }
            }
        }
    }

    companion object {

        @JvmStatic
        fun reportFailedMediaCount(viewModel: MediaViewModel, json: JSONObject) {
            // Example: a "media" array of 3 entries logs media_count 3; when the array is absent,
            // no event is logged.
            val mediaArray = json.optJSONArray("media")
            if (mediaArray != null) {
                val params = Bundle()
                val itemCount = mediaArray.length()
                params.putInt("media_count", itemCount)
                AppContext.logEvent(params, "UPLOAD THUMBNAIL FAILED COUNT")
            }
        }

        @JvmStatic
        fun fetchJobs(urlQuery: String?, user: Job?): MutableLiveData<ApiResponse> {
            val apiHelper = JobsApi(2)
            val liveData = MutableLiveData<ApiResponse>()
            val url = Strings.concat("https://api.service.example/api/v1/jobs", urlQuery)
            ApiClient(url, "GET").send(null, JobResponseHandler(apiHelper, user!!, liveData, 1))
            return liveData
        }

        @JvmStatic
        fun applyJobUpdate(updatedUser: Job, jobs: ArrayList<Job?>) {
            for (job in jobs) {
                if (job!!.updatedAt === updatedUser.updatedAt) {
                    job.sequence = updatedUser.sequence
                }
            }
        }
    }

    /**
     * Sends one failed upload again: the stored upload of the attachment (matched on its uuid) is
     * set back to status 0 and uploaded to type under jobId. Nothing happens when none is stored.
     */
    fun retryUpload(jobId: String?, attachment: Attachment, type: String, context: WeakReference<*>?) {
        val media = mediaRepository.findByUuid(attachment.uuid) ?: return
        // The row is reset to status 0 before the one-item payload is built, as syncMediaList does
        // for its pending items.
        media.mediaUUID?.let { uuid -> mediaRepository.updateUploadStatus(0, uuid) }
        @Suppress("UNCHECKED_CAST")
        uploadMedia(ListUtils.buildUploadPayload(listOf(media), jobId, context as WeakReference<Context>?), type, false)
    }
}
