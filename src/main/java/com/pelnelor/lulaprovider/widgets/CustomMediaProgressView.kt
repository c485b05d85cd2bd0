package com.pelnelor.lulaprovider.widgets

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import api.response.MediaUploadRepository
import app.availability.model.Job
import app.db.entities.MediaUploadData
import app.media3.MediaUploadPendingChecker
import app.media3.MediaUploadPendingCollector
import app.media3.MediaUploadStateUpdater
import enums.MediaType
import kotlinx.coroutines.launch

/**
 * Bar under a screen that shows how far the uploads of a job's media have got: a progress bar with
 * the count of finished uploads out of all of them. The screen hands it the upload repository and
 * the group of uploads to follow (a job's media, the media of its close, or every pending upload);
 * the bar hides itself when nothing is left to upload.
 */
class CustomMediaProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    /** The bar and its text; hidden while no upload is followed. */
    val mainView: LinearLayout = LinearLayout(context)
    val progressBar: ProgressBar = ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal)
    val progressText: TextView = TextView(context)

    lateinit var mediaUploadingRepository: MediaUploadRepository

    /** After an additional quote was submitted, its photos no longer count as pending. */
    var additionalQuoteSubmitted: Boolean = false
        @JvmName("storeAdditionalQuoteSubmitted") private set

    var jobId: Long? = null
    var mediaType: MediaType = MediaType.ALL_MEDIA

    private val handler = Handler(Looper.getMainLooper())
    private var observing = false
    private val pollRunnable = object : Runnable {
        override fun run() {
            check()
            if (observing) {
                handler.postDelayed(this, POLL_DELAY_MS)
            }
        }
    }

    /** The check of the media that the bar follows (setUploadQueueData, syncMediaList): run again every few seconds while the bar shows. */
    @Volatile private var followed: (suspend () -> Unit)? = null
    private val followRunnable = Runnable { followed?.let { if (mainView.visibility == View.VISIBLE) follow(it) else followed = null } }

    init {
        orientation = VERTICAL
        mainView.orientation = HORIZONTAL
        mainView.gravity = Gravity.CENTER_VERTICAL
        mainView.addView(progressBar, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        mainView.addView(progressText, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        addView(mainView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        mainView.visibility = View.GONE
    }

    fun setRepo(repository: MediaUploadRepository) {
        mediaUploadingRepository = repository
    }

    fun setRepository(repository: MediaUploadRepository) = setRepo(repository)

    /** Takes the repository and the job ([job]) whose uploads the bar follows. */
    fun attach(repository: MediaUploadRepository, job: Job?) {
        setRepo(repository)
        jobId = job?.id
    }

    fun bindRepository(repository: MediaUploadRepository) = setRepo(repository)

    /**
     * Follows the uploads of the job (all pending uploads when jobId is null) and checks them
     * at once.
     */
    fun loadUploadGroup(jobId: Long?, type: MediaType) {
        this.jobId = jobId
        this.mediaType = type
        check()
    }

    fun setUploadGroup(jobId: Long?, type: MediaType) = loadUploadGroup(jobId, type)

    fun observeJob(jobId: Long?, type: MediaType) = loadUploadGroup(jobId, type)

    fun loadMedia(jobId: Long?, type: MediaType) = loadUploadGroup(jobId, type)

    /** Hides the bar (the screens call it when nothing of theirs is pending); a later upload shows it again. */
    fun setProgressViewShown(shown: Boolean) {
        if (!shown) {
            hideMainView()
        }
    }

    fun setAdditionalQuoteSubmitted(submitted: Boolean) {
        additionalQuoteSubmitted = submitted
    }

    /** Checks the followed uploads again every few seconds until the view is detached. */
    fun startUploadObserver() {
        if (!observing) {
            observing = true
            handler.post(pollRunnable)
        }
    }

    fun refresh(jobId: Long?, force: Boolean) {
        if (force || this.jobId == null) {
            this.jobId = jobId
        }
        check()
    }

    /** Follows the uploads with these media uuids while they go up; without any, the bar goes away. */
    fun followItems(ids: ArrayList<String>?) {
        if (ids.isNullOrEmpty()) return refreshWithItems(ids)
        follow { MediaUploadStateUpdater.update(this@CustomMediaProgressView, ids) }
    }

    /**
     * Nothing of these media uuids is pending (MediaUploadStateUpdater's last outcome), or none is
     * given: the bar goes away, and its follow stops (followRunnable).
     */
    fun refreshWithItems(ids: ArrayList<String>?) = hideMainView()

    fun setProgressMediaUUID(ids: ArrayList<String>?) = followItems(ids)

    fun setUploadQueueData(ids: ArrayList<String>?) = followItems(ids)

    fun updateItems(ids: ArrayList<String>?) = followItems(ids)

    fun update(job: Any?, ids: ArrayList<String>?) = followItems(ids)

    /** Follows the job's uploads while they go up, leaving out those with the given media uuids. */
    fun syncMediaList(jobId: Long, ids: List<String>?) {
        this.jobId = jobId
        follow { MediaUploadPendingCollector.collect(this@CustomMediaProgressView, jobId, ids) }
    }

    /** Runs the check now and, once it has shown or hidden the bar, again in a few seconds while the bar shows. */
    private fun follow(check: suspend () -> Unit) {
        if (!::mediaUploadingRepository.isInitialized) return
        followed = check
        handler.removeCallbacks(followRunnable)
        mediaUploadingRepository.scope.launch {
            check()
            handler.post { if (followed === check) handler.postDelayed(followRunnable, POLL_DELAY_MS) }
        }
    }

    fun check() {
        val id = jobId ?: return
        if (!::mediaUploadingRepository.isInitialized) return
        mediaUploadingRepository.scope.launch {
            if (mediaType == MediaType.JOB_CLOSE_MEDIA) {
                MediaUploadPendingChecker.checkMediaUpdate(this@CustomMediaProgressView, id)
            } else {
                MediaUploadPendingChecker.checkUploads(this@CustomMediaProgressView, id)
            }
        }
    }

    /** Nothing of the job is pending any more. */
    fun processUploads(id: Long, pending: Boolean) {
        if (!pending) showUploadFinished()
    }

    fun processMediaUpdate(id: Long, pending: Boolean) = processUploads(id, pending)

    fun hideMainView() {
        post { mainView.visibility = View.GONE }
    }

    fun hide() = hideMainView()

    /** Forgets the followed group and hides the bar. */
    fun reset() {
        jobId = null
        mediaType = MediaType.ALL_MEDIA
        hideMainView()
    }

    /** All uploads are done: the bar goes away. */
    fun showUploadFinished() = hideMainView()

    fun showUploadComplete() = showUploadFinished()

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        observing = false
        handler.removeCallbacks(pollRunnable)
        followed = null
        handler.removeCallbacks(followRunnable)
    }

    companion object {
        const val POLL_DELAY_MS = 3000L

        /**
         * True when every upload has status 2 or 5, the two states that are not waiting to go
         * up; the bar then has nothing to show.
         */
        @JvmStatic
        fun allItemsTypeTwoOrFive(view: CustomMediaProgressView, items: List<MediaUploadData>?): Boolean {
            if (items.isNullOrEmpty()) return false
            return items.all { it.uploadStatus == 2 || it.uploadStatus == 5 }
        }

        /** Shows the bar with the uploads done (total less the failed or waiting ones) out of total. */
        @JvmStatic
        fun showUploadProgress(view: CustomMediaProgressView, failed: Int, total: Int) {
            view.post {
                if (total <= 0) {
                    view.mainView.visibility = View.GONE
                    return@post
                }
                val done = (total - failed).coerceAtLeast(0)
                view.progressBar.max = total
                view.progressBar.progress = done
                view.progressText.text = "$done/$total"
                view.mainView.visibility = View.VISIBLE
            }
        }

        /** Drops the uploads with these uuids from the job's followed media, when it is the job followed. */
        @JvmStatic
        fun removeMediaItems(view: CustomMediaProgressView, id: Long, uuids: ArrayList<String>) {
            if (view.jobId == id && uuids.isEmpty()) {
                view.hideMainView()
            }
        }
    }
}
