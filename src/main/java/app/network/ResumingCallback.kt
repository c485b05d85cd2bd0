/*
 * Adapts task-completion and network-call callbacks to a FrameSink continuation, and each callback
 * path ends in a single resume or cancel. onComplete fails on an exception, cancels for a canceled
 * task and otherwise resumes with the result. onFailure fails the continuation with the throwable,
 * whatever kind is. In onResponse, kind 1 requires a successful response with a non-null body,
 * kind 2 passes on a successful response's body even when it is null, and any other kind resumes
 * with the whole response without checking whether it succeeded.
 */
package app.network

import core.ImageCaptureJob
import coroutine.FrameSink
import failures.NoWhenBranch
import net.InvocationInfo
import net.NetworkCall
import net.NetworkResponse
import net.ResponseCallback
import tasks.Location2
import tasks.TaskImpl
import tasks.ViewClickListener

class ResumingCallback(
  val continuation: FrameSink<Any?>,
  val kind: Int,
) : ViewClickListener, ResponseCallback {
  override fun onComplete(completedTask: Location2) {
    val exception = completedTask.exception()
    if (exception != null) {
      continuation.resumeWith(Result.failure(exception))
    } else {
      // The cast expects every completed task without an exception to be a TaskImpl; a canceled
      // one cancels the continuation instead of resuming it.
      if ((completedTask as TaskImpl).canceled) {
        continuation.cancel(null)
      } else {
        continuation.resumeWith(Result.success(completedTask.result()))
      }
    }
  }

  override fun onFailure(call: NetworkCall, t: Throwable) {
    when (kind) {
      1 -> continuation.resumeWith(Result.failure(t))
      2 -> continuation.resumeWith(Result.failure(t))
      else -> continuation.resumeWith(Result.failure(t))
    }
  }

  override fun onResponse(call: NetworkCall, response: NetworkResponse) {
    when (kind) {
      1 -> {
        if (response.raw.isSuccessful()) {
          val body = response.body
          if (body == null) {
            // A null body is an error when the declared body type is non-null
            val invocation = InvocationInfo::class.java.cast(call.request().tags[InvocationInfo::class.java])!!
            val service = invocation.service
            val method = invocation.method
            continuation.resumeWith(Result.failure(ImageCaptureJob("Response from " + service.name + "." + method.name
                + " was null but response body type was declared as non-null")))
          } else {
            continuation.resumeWith(Result.success(body))
          }
        } else {
          continuation.resumeWith(Result.failure(NoWhenBranch(response)))
        }
      }
      2 -> {
        if (response.raw.isSuccessful()) {
          continuation.resumeWith(Result.success(response.body))
        } else {
          continuation.resumeWith(Result.failure(NoWhenBranch(response)))
        }
      }
      else -> continuation.resumeWith(Result.success(response))
    }
  }
}
