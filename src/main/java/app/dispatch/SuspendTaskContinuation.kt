@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.dispatch

import android.view.textclassifier.TextClassificationContext
import android.view.textclassifier.TextClassificationManager
import androidx.compose.ui.platform.ComposeView
import api.handlers.JobsApi
import api.request.MessageStatus
import api.request.RequestSender
import api.response.ApiResultHandler
import api.response.ResponseCallback
import app.booking.BookingViewModel
import app.cache.JournalWriter
import app.cache.backup.BackupJournalWriter
import app.chat.ui.ChatComposables
import app.coroutine.dispatch.LoadedValue
import kotlin.NoWhenBranchMatchedException as NoWhenBranch
import app.image2.AnimatedImageHolder
import app.io.Failures
import app.io.NoError
import app.media4.AudioPlayerState
import app.paging.PagingSource
import app.text.TextClassifierHolder
import app.ui.compose2.InputLockController
import com.pelnelor.lulaprovider.core.AppContext
import java.io.IOException
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda

/**
 * Coroutine body shared by several launch sites; [caseIndex] selects which body runs
 * against [target].
 */
class SuspendTaskContinuation(
    val target: Any,
    completion: Continuation<Any?>?,
    val caseIndex: Int
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        @Suppress("UNCHECKED_CAST")
        val typedCompletion = completion as Continuation<Any?>
        // caseIndex decides both the cast applied to target and the index handed to the new
        // instance. Any value outside 0–8 is treated as 9 and requires a BookingViewModel.
        return when (caseIndex) {
            0 -> SuspendTaskContinuation(target as InputLockController, typedCompletion, 0)
            1 -> SuspendTaskContinuation(target as LoadedValue, typedCompletion, 1)
            2 -> SuspendTaskContinuation(target as ComposeView, typedCompletion, 2)
            3 -> SuspendTaskContinuation(target as JournalWriter, typedCompletion, 3)
            4 -> SuspendTaskContinuation(target as PagingSource<*>, typedCompletion, 4)
            5 -> SuspendTaskContinuation(target as AnimatedImageHolder, typedCompletion, 5)
            6 -> SuspendTaskContinuation(target as AudioPlayerState, typedCompletion, 6)
            7 -> SuspendTaskContinuation(target as TextClassifierHolder, typedCompletion, 7)
            8 -> SuspendTaskContinuation(target as BackupJournalWriter, typedCompletion, 8)
            else -> SuspendTaskContinuation(target as BookingViewModel, typedCompletion, 9)
        }
    }

    override fun invoke(value: Any?, completion: Any?): Any? {
        @Suppress("UNCHECKED_CAST")
        return when (caseIndex) {
            // Each call builds a fresh instance through create and starts it with a successful
            // Unit result, so this instance's own state is never reused.
            0 -> (create(value, completion as Continuation<Any?>) as SuspendTaskContinuation).invokeSuspend(Result.success(Unit))
            1 -> (create(value, completion as Continuation<Any?>) as SuspendTaskContinuation).invokeSuspend(Result.success(Unit))
            2 -> (create(value, completion as Continuation<Any?>) as SuspendTaskContinuation).invokeSuspend(Result.success(Unit))
            3 -> (create(value, completion as Continuation<Any?>) as SuspendTaskContinuation).invokeSuspend(Result.success(Unit))
            4 -> (create(value, completion as Continuation<Any?>) as SuspendTaskContinuation).invokeSuspend(Result.success(Unit))
            5 -> (create(value, completion as Continuation<Any?>) as SuspendTaskContinuation).invokeSuspend(Result.success(Unit))
            6 -> (create(value, completion as Continuation<Any?>) as SuspendTaskContinuation).invokeSuspend(Result.success(Unit))
            7 -> (create(value, completion as Continuation<Any?>) as SuspendTaskContinuation).invokeSuspend(Result.success(Unit))
            8 -> (create(value, completion as Continuation<Any?>) as SuspendTaskContinuation).invokeSuspend(Result.success(Unit))
            else -> (create(value, completion as Continuation<Any?>) as SuspendTaskContinuation).invokeSuspend(Result.success(Unit))
        }
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        return when (caseIndex) {
            0 -> {
                // Every branch first rethrows a failed resume result, so none of the work below
                // runs after a failure.
                ChatComposables.throwIfFailed(result)
                (target as InputLockController).update()
                Unit
            }
            1 -> {
                ChatComposables.throwIfFailed(result)
                // The cast is the whole body. A target of any other type throws
                // ClassCastException, and otherwise the target itself is returned.
                target as LoadedValue
            }
            2 -> {
                ChatComposables.throwIfFailed(result)
                (target as ComposeView).requestDisallowInterceptTouchEvent(true)
                Unit
            }
            3 -> {
                ChatComposables.throwIfFailed(result)
                val writer = target as JournalWriter
                // Flush, then trim once the size reaches 2000; failures are flagged instead of thrown.
                synchronized(writer) {
                    // Both IOException handlers set a flag and carry on, so a failed flush still
                    // lets the trim run. Nothing escapes the coroutine for either step.
                    if (writer.initialized && !writer.closed) {
                        try {
                            writer.flush()
                        } catch (e: IOException) {
                            writer.flushFailed = true
                        }
                        try {
                            // 2000 is compared against writer.size directly. A writer reporting
                            // 1999 skips trimming on this pass, and one reporting 2000 or more is
                            // trimmed.
                            if (writer.size >= 2000) {
                                writer.trimToSize()
                            }
                        } catch (e: IOException) {
                            writer.trimFailed = true
                            // A trim failure records a wrapped NoError as lastError alongside
                            // trimFailed. A flush failure only sets flushFailed and leaves
                            // lastError untouched.
                            val arg = NoError()
                            writer.lastError = Failures.wrap(arg)
                        }
                    }
                }
                Unit
            }
            4 -> {
                ChatComposables.throwIfFailed(result)
                (target as PagingSource<*>).javaClass
                Unit
            }
            5 -> {
                ChatComposables.throwIfFailed(result)
                val holder = target as AnimatedImageHolder
                val session = holder.session
                if (session != null) {
                    val lifecycle = session.lifecycle
                    // The frame requester is cancelled before either observer is removed from the
                    // lifecycle. If session.target is null, only the session itself is removed.
                    session.frameRequester.cancel(null)
                    val observerTarget = session.target
                    if (observerTarget != null) {
                        lifecycle.c(observerTarget)
                    }
                    lifecycle.c(session)
                }
                // The session is cleared even when it was already null, so running this twice is
                // harmless.
                holder.session = null
                Unit
            }
            6 -> {
                ChatComposables.throwIfFailed(result)
                val state = target as AudioPlayerState
                // Playback is enabled (true) only while the item count is below config.limit(). At
                // or above the limit it is passed as false, and the other fields stay null with
                // the same 55 argument.
                if (state.items.size >= state.config.limit()) {
                    AudioPlayerState.update(state, null, null, null, false, null, null, 55)
                } else {
                    AudioPlayerState.update(state, null, null, null, true, null, null, 55)
                }
                Unit
            }
            7 -> {
                ChatComposables.throwIfFailed(result)
                val holder = target as TextClassifierHolder
                val context = holder.context
                val kind = holder.kind
                val systemService = context.getSystemService(TextClassificationManager::class.java)
                // Only ordinals 0 and 1 are mapped. Any further kind throws NoWhenBranch before a
                // session is created, leaving holder.session unchanged.
                val widgetType = when (kind.ordinal) {
                    0 -> "edittext"
                    1 -> "textview"
                    else -> throw NoWhenBranch()
                }
                // A new classification session replaces whatever holder.session held before, and
                // the new session is the coroutine's result.
                holder.session = systemService.createTextClassificationSession(
                    TextClassificationContext.Builder(context.packageName, widgetType).build()
                )
                holder.session
            }
            8 -> {
                ChatComposables.throwIfFailed(result)
                val writer = target as BackupJournalWriter
                // Flush, then trim once the size reaches 2000; failures are flagged instead of thrown.
                synchronized(writer.lock) {
                    if (writer.initialized && !writer.closed) {
                        try {
                            writer.flush()
                        } catch (e: IOException) {
                            writer.flushFailed = true
                        }
                        try {
                            if (writer.size >= 2000) {
                                writer.trimToSize()
                            }
                        } catch (e: IOException) {
                            writer.trimFailed = true
                            val arg = NoError()
                            writer.lastError = Failures.wrap(arg)
                        }
                    }
                }
                Unit
            }
            else -> {
                ChatComposables.throwIfFailed(result)
                val tempJob = AppContext.tempJob
                // With no AppContext.tempJob the selection, endpoint and request are all skipped,
                // and the body returns Unit.
                if (tempJob != null) {
                    val viewModel = target as BookingViewModel
                    viewModel.selectedJob.value = tempJob
                    val loadState = viewModel.loadState
                    // The endpoint is built after selectedJob is set, so it uses tempJob's
                    // updatedAt. For example, a job whose updatedAt is 42 gives "/job-timings/42".
                    loadState.value.apiEndPoint = "/job-timings/${viewModel.selectedJob.value?.updatedAt}"

                    val apiState = loadState.value.apiState
                    if (apiState != null) {
                        // LOADING is set before the request is sent, so the state is already
                        // loading when ResponseCallback runs. If apiState is null, no loading
                        // state is shown.
                        apiState.value = MessageStatus.LOADING
                    }
                    val jobsApi = JobsApi(2)
                    RequestSender(loadState.value).send(
                        ApiResultHandler(
                            ResponseCallback(4, viewModel),
                            jobsApi,
                            viewModel.selectedJob.value?.timezone
                        )
                    )
                }
                Unit
            }
        }
    }
}
