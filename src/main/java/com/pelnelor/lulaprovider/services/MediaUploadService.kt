package com.pelnelor.lulaprovider.services

import android.app.Service
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import com.pelnelor.lulaprovider.database.room.database.LulaProsDataBase
import app.media2.MediaDatabase as RoomDao
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import app.db.entities.MediaUploadData
import providers.RunnableProvider
import api.response.MediaUploadRepository
import app.api2.MediaUploadBinder
import app.api2.MediaUploadTask

class MediaUploadService : Service() {

    lateinit var dao: RoomDao
    val uploadTag = "UPLOAD_TAG"

    // Limit of 15 requests at a time
    val maxThreads = 15
    val binder = MediaUploadBinder(this)
    val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    val uploadItems = CopyOnWriteArrayList<MediaUploadData?>()
    val activeUploads = CopyOnWriteArrayList<MediaUploadData?>()
    var uploadExecutor: ExecutorService =
        Executors.newFixedThreadPool(maxThreads)
    val pollDelayMs = 5000L
    var pollHandler: Handler? = null
    val pollRunnable: Runnable by lazy(RunnableProvider(20, this))

    fun schedulePoll(delay: Long) {
        // This cancels any queued poll first, so only one poll is pending at a time.
        pollHandler?.removeCallbacks(pollRunnable)
        pollHandler = null
        pollHandler = Handler(Looper.getMainLooper()).apply {
            postDelayed(pollRunnable, delay)
        }
    }

    fun removeActiveUpload(item: MediaUploadData) {
        // The loop works on a snapshot so that items can be removed during it. Every entry with a
        // matching id is removed, and a null entry throws.
        ArrayList(activeUploads).forEach { active ->
            if (active!!.id == item.id) {
                activeUploads.remove(active)
            }
        }
    }

    override fun onBind(intent: Intent?): IBinder {
        return binder
    }

    override fun onCreate() {
        super.onCreate()

        dao = LulaProsDataBase
            .getInstance(applicationContext)
            .getEntityDao()

        schedulePoll(0)
    }

    override fun onDestroy() {
        super.onDestroy()
        pollHandler?.removeCallbacks(pollRunnable)
        pollHandler = null
        scope.cancel()
        uploadExecutor.shutdown()
    }

    companion object {
        const val ZERO_VALUE = 0

        // Moves queued uploads into the active list and submits an upload task for each one not already active
        @JvmStatic
        suspend fun processUploads(uploadService: MediaUploadService) {
            val chatReady = uploadService.uploadItems
            val chatPending = uploadService.activeUploads

            // The pool is rebuilt with maxThreads after onDestroy shuts it down, so later calls
            // can still submit.
            if (uploadService.uploadExecutor.isShutdown) {
                uploadService.uploadExecutor = Executors.newFixedThreadPool(uploadService.maxThreads)
            }

            var hasNewUploads = false
            val processed = ArrayList(chatReady)
            for (activeUpload in processed) {
                val pendingId = activeUpload?.mediaUUID
                // A row that this pass or another one has already sent (status 4 on) is not sent again.
                if (pendingId?.let { MediaUploadRepository(uploadService.dao).findByUuid(it)?.uploadStatus } in listOf(4, 6)) continue
                // Items with a null or blank id skip the duplicate check and are always processed.
                // A null item throws at the !! below.
                if (pendingId != null && pendingId.isNotBlank() && chatPending.isNotEmpty()) {
                    if (chatPending.any { it?.id == activeUpload?.id }) {
                        continue
                    }
                }

                // The item is marked new and goes to the active list even if no task ends up being
                // submitted.
                hasNewUploads = true
                chatPending.add(activeUpload!!) // before its task is submitted: an upload that ends at once takes it off again

                val mediaId = activeUpload.mediaUUID

                if (mediaId != null) {
                    val mediaUploadRepository =
                        MediaUploadRepository(uploadService.dao)
                    mediaUploadRepository.updateUploadStatus(4, mediaId)
                }

                val executor = uploadService.uploadExecutor
                val uploadTask: MediaUploadTask?

                if (activeUpload.mediaUploadType == "quote-task") {
                    val quoteMediaId = activeUpload.mediaUUID

                    if (quoteMediaId == null) {
                        uploadTask = null
                    } else {
                        val mediaUploadRepository =
                            MediaUploadRepository(uploadService.dao)

                        // runBlocking blocks the calling thread until the count is read.
                        val uploadJobNumber = runBlocking {
                            mediaUploadRepository.countForPendingRequests(listOf(quoteMediaId))
                        }

                        val roomDao = uploadService.dao
                        // run does not switch dispatchers; getUploadSource runs on the current
                        // thread. A blank result becomes null, and then no task is made.
                        val lastMessageDate = CoroutineScope(Dispatchers.Main).run {
                            roomDao.getUploadSource(quoteMediaId)
                        }?.ifBlank { null }

                        uploadTask = lastMessageDate?.let {
                            MediaUploadTask(
                                uploadService,
                                activeUpload,
                                it,
                                uploadJobNumber
                            )
                        }
                    }

                } else {
                    // This stays 0 only when the id is null, and in that case no task is built
                    // anyway.
                    var uploadJobNumber = 0
                    val otherMediaId = activeUpload.mediaUUID

                    if (otherMediaId != null) {
                        val mediaUploadRepository =
                            MediaUploadRepository(uploadService.dao)
                        uploadJobNumber = runBlocking {
                            mediaUploadRepository.countForPendingRequests(listOf(otherMediaId))
                        }

                        val roomDao = uploadService.dao
                        val lastMediaKey = CoroutineScope(Dispatchers.Main).run {
                            roomDao.getUploadSource(otherMediaId)
                        }?.ifBlank { null }

                        uploadTask = lastMediaKey?.let {
                            MediaUploadTask(
                                uploadService,
                                activeUpload,
                                it,
                                uploadJobNumber
                            )
                        }
                    } else {
                        uploadTask = null
                    }
                }

                // Nothing is submitted when the source was null or blank. The item still counts as
                // active.
                uploadTask?.let { executor.submit(it) }
            }

            // The items handled in this pass are removed from the queue after the loop; items
            // added while it runs stay queued.
            processed.forEach { chatReady.remove(it) }

            // A new poll is scheduled after pollDelayMs (5000 ms) only when no new upload was
            // found or nothing is active. The active list is emptied first.
            if (chatPending.isEmpty() || !hasNewUploads) {
                chatPending.clear()
                uploadService.schedulePoll(uploadService.pollDelayMs)
            }
        }

        @JvmStatic
        fun buildMediaBundle(mediaKey: String?, jobNumber: String?): Bundle {
            val bundle = Bundle()
            bundle.putString(
                "media_id",
                mediaKey
            )
            bundle.putString(
                "job_number",
                jobNumber
            )
            return bundle
        }
    }
}
