/*
 * Holds one coroutine body that picks its work by caseIndex and applies it to target. invoke
 * builds a fresh instance through create and starts it with invokeSuspend. Each branch first hands
 * the incoming result to ChatComposables.throwIfFailed, then acts on target. The branches touch a
 * ComposeView, a PagingSource, an AudioPlayerState, or a BookingViewModel together with the shared
 * AppContext.selectedJob.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.dispatch

import androidx.compose.ui.platform.ComposeView
import api.handlers.JobsApi
import api.request.MessageStatus
import api.request.RequestSender
import api.response.ApiResultHandler
import api.response.ResponseCallback
import app.booking.BookingViewModel
import app.chat.ui.ChatComposables
import app.viewmodel.AudioPlayerState
import androidx.paging.PagingSource
import com.pelnelor.lulaprovider.core.AppContext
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

    /**
     * Builds a new instance that keeps target and caseIndex, casting target to the type its branch
     * expects, so a target of any other type throws ClassCastException. Any index other than 2, 4
     * or 6 yields an instance with index 9, which runs the else branch of invokeSuspend. The value
     * argument is not used.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        @Suppress("UNCHECKED_CAST")
        val typedCompletion = completion as Continuation<Any?>
        return when (caseIndex) {
            2 -> SuspendTaskContinuation(target as ComposeView, typedCompletion, 2)
            4 -> SuspendTaskContinuation(target as PagingSource<*, *>, typedCompletion, 4)
            6 -> SuspendTaskContinuation(target as AudioPlayerState, typedCompletion, 6)
            else -> SuspendTaskContinuation(target as BookingViewModel, typedCompletion, 9)
        }
    }

    override fun invoke(value: Any?, completion: Any?): Any? {
        @Suppress("UNCHECKED_CAST")
        return when (caseIndex) {
            // Every index takes this same path: a fresh instance from create, then invokeSuspend
            // with a success of Unit. So the body runs once per invoke call, and its return value
            // comes back to the caller.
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

    /**
     * All branches shown return Unit; each passes result to ChatComposables.throwIfFailed before
     * touching target.
     */
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        return when (caseIndex) {
            2 -> {
                ChatComposables.throwIfFailed(result)
                (target as ComposeView).requestDisallowInterceptTouchEvent(true)
                Unit
            }
            4 -> {
                ChatComposables.throwIfFailed(result)
                (target as PagingSource<*, *>).javaClass
                Unit
            }
            6 -> {
                ChatComposables.throwIfFailed(result)
                val state = target as AudioPlayerState
                // The add-photo view is shown (true) only while the photo count is below the photo
                // limit. At or above the limit it is passed as false, and the other fields stay
                // null with the same 55 argument.
                if (state.pendingUris.size >= state.photoLimit) {
                    AudioPlayerState.applyFilters(state, null, null, null, false, null, null, 55)
                } else {
                    // For example, 3 pending uris against a photo limit of 5 reach this call with
                    // true, while 5 of 5 take the false call above.
                    AudioPlayerState.applyFilters(state, null, null, null, true, null, null, 55)
                }
                Unit
            }
            else -> {
                ChatComposables.throwIfFailed(result)
                // AppContext.selectedJob is read each time the body runs, not when the instance is
                // created.
                val tempJob = AppContext.selectedJob
                // With no AppContext.selectedJob the selection, endpoint and request are all skipped,
                // and the body returns Unit.
                if (tempJob != null) {
                    val viewModel = target as BookingViewModel
                    viewModel.selectedJob.value = tempJob
                    val loadState = viewModel.loadState
                    // The endpoint is built after selectedJob is set, so it uses the job's
                    // updatedAt. For example, a job whose updatedAt is 42 gives "/job-timings/42".
                    loadState.value.apiEndPoint = "/job-timings/${viewModel.selectedJob.value?.updatedAt}"

                    // When apiState is null, no LOADING status is set, but the request below is
                    // still sent.
                    val apiState = loadState.value.apiState
                    if (apiState != null) {
                        apiState.value = MessageStatus.LOADING
                    }
                    val jobsApi = JobsApi(2)
                    // RequestSender is given loadState.value after the endpoint was written, so it
                    // sends to the job-timings path built above. The handler receives the timezone
                    // of the job that was just selected.
                    RequestSender(loadState.value).send(
                        ApiResultHandler(
                            ResponseCallback(4, viewModel),
                            jobsApi,
                            viewModel.selectedJob.value?.timezone
                        )
                    )
                }
                // Unit is returned whether or not a request was sent; any response reaches the
                // view model through the callback, not through this return.
                Unit
            }
        }
    }
}
