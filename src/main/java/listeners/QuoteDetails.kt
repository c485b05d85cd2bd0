/*
 * Runs one of two suspendable bodies, picked by variant, as a resumable state machine. invoke
 * calls create to build a fresh instance from the captured values, then calls invokeSuspend. label
 * records whether the body is starting or resuming after its one suspension point. Variant 0 shows
 * progress on the activity, waits ten seconds, then hands the job to the activity. Variant 11
 * reads the upload queue's pending entries, loads the stored rows that share their external IDs,
 * restores those rows on the uploader and then launches a queue task.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package listeners

import com.pelnelor.lulaprovider.activities.brinodor.JobScoreActivity
import app.media2.PendingUploadQuery as MediaUploadQuery
import app.db.entities.MediaUploadData
import app.availability.model.Job
import repository.UploadQueueTask
import uploads.PendingMediaUploader as MediaUploader
import uploads.PendingMediaUploader
import app.action.ActionTask
import app.coroutines.CoroutineLauncher
import app.text.Format
import app.text.PlaceholderBuilder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.SuspendLambda

/**
 * Several suspend lambda bodies sharing one class: [variant] selects the body,
 * [first] and [second] hold the values it captured.
 */
internal class QuoteDetails : SuspendLambda, Function2<Any?, Any?, Any?> {
    /**
     * 0 means the body has not started and 1 means it is resuming after suspending; any other
     * value makes invokeSuspend throw.
     */
    var label: Int = 0
    val variant: Int
    /**
     * Mutable because variant 11 stores the uploader here before suspending and reads it back when
     * it resumes.
     */
    var first: Any? = null
    val second: Any?

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        // Each variant rebuilds itself with the same captured values and the new completion, so
        // every run starts with label at 0.
        return when (variant) {
            0 -> QuoteDetails(first as JobScoreActivity, second as Job, completion, 0)
            // Only the uploader is captured here, so first starts as null.
            11 -> QuoteDetails(second as PendingMediaUploader, completion, 11)
            else -> throw IllegalArgumentException("Unknown variant: $variant")
        }
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (variant) {
            // The scope argument is only cast and is never read by either body.
            0 -> (create(p1 as CoroutineScope, p2 as Continuation<*>) as QuoteDetails).invokeSuspend(Result.success(Unit))
            11 -> (create(p1 as CoroutineScope, p2 as Continuation<*>) as QuoteDetails).invokeSuspend(Result.success(Unit))
            else -> throw IllegalArgumentException("Unknown variant: $variant")
        }
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        var unitResult: Any? = Unit
        when (variant) {
            0 -> {
                val activity = first as JobScoreActivity
                val suspended = COROUTINE_SUSPENDED
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    // Rethrows any failure delivered on resume before the job is handled.
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    activity.showProgress()
                    label = 1
                    // label is set first so that a later resume skips showProgress. If the delay
                    // finishes without suspending, control falls straight through to
                    // handleJobDetails.
                    if (suspend { delay(10000L) }.startCoroutineUninterceptedOrReturn(this) === suspended) {
                        return suspended
                    }
                }
                val job = second as Job
                activity.handleJobDetails(job)
                return unitResult
            }
            11 -> {
                var uploader: MediaUploader = second as PendingMediaUploader
                val suspended = COROUTINE_SUSPENDED
                val state = label
                // Returning to this label skips the query and the restore but still reaches the
                // queue launch below.
                run restore@{
                    val fetched: Any?
                    if (state != 0) {
                        if (state != 1) {
                            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        }
                        // Recovers the uploader saved in first before the query suspended.
                        uploader = first as PendingMediaUploader
                        result.getOrThrow()
                        fetched = result.getOrThrow()
                    } else {
                        result.getOrThrow()
                        val queue = uploader.uploadQueue
                        val task = UploadQueueTask(queue, null, 2)
                        // Blocks the current thread until the queue task returns its list.
                        var pending: List<*>? = CoroutineLauncher.runBlocking(EmptyCoroutineContext, task) as List<*>
                        if (pending!!.isEmpty()) {
                            pending = null
                        }
                        if (pending == null) {
                            // With nothing pending, the body ends without launching the queue
                            // task.
                            return unitResult
                        }
                        // Entries with a null externalID are left out. If all of them are null,
                        // the query is skipped.
                        var externalIds: ArrayList<String>? = ArrayList()
                        val iterator = pending.iterator()
                        while (iterator.hasNext()) {
                            val externalId = (iterator.next() as MediaUploadData).externalID
                            if (externalId != null) {
                                externalIds!!.add(externalId)
                            }
                        }
                        if (externalIds!!.isEmpty()) {
                            externalIds = null
                        }
                        if (externalIds == null) {
                            return@restore
                        }
                        val repository = uploader.repository
                        // Saves the uploader so that it survives the suspension of the query.
                        first = uploader
                        label = 1
                        val dao = repository.database
                        val builder = Format.beginQuery(dao,
                                "SELECT * FROM DB_MEDIA_UPLOAD_DATA WHERE external_id in (")
                        // The number of placeholders follows the ID count, so three IDs give three
                        // bound parameters inside the IN list.
                        PlaceholderBuilder.appendPlaceholders(externalIds.size, builder)
                        val sql = builder.append(")").toString()
                        // If the query finishes at once, its rows land in fetched and are used
                        // without suspending.
                        fetched = suspend { ActionTask.execute(dao.db, true, false, MediaUploadQuery(sql, externalIds as ArrayList<String?>, dao, 2)) }.startCoroutineUninterceptedOrReturn(this)
                        if (fetched === suspended) {
                            return suspended
                        }
                    }
                    // An empty result is treated as no rows, so restoreUploads only ever receives
                    // a non-empty copy.
                    val rows = (if ((fetched as List<*>).isEmpty()) null else fetched) as List<*>?
                    if (rows != null) {
                        uploader.restoreUploads(ArrayList(rows))
                    }
                }
                val queue = uploader.uploadQueue
                // Reached after a restore, or when no entry had an ID, and starts a queue task in
                // the queue's own scope.
                CoroutineLauncher.launch(queue.scope as CoroutineScope, null, null, UploadQueueTask(queue, null, 1), 3)
                return unitResult
            }
            else -> throw IllegalArgumentException("Unknown variant: $variant")
        }
    }

    /**
     * Used by variant 0, which captures both the activity and the job.
     */
    constructor(first: Any?, second: Any?, completion: Continuation<*>?, variant: Int) : super(2, completion as Continuation<Any?>?) {
        this.variant = variant
        this.first = first
        this.second = second
    }

    /**
     * Used by variant 11, which captures only the uploader.
     */
    constructor(second: Any?, completion: Continuation<*>?, variant: Int) : super(2, completion as Continuation<Any?>?) {
        this.variant = variant
        this.second = second
    }
}
