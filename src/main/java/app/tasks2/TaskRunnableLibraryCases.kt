package app.tasks2

// Library-only cases cut unchanged from TaskRunnable.kt; kept out of the build (left-out.txt).
// Kind 1 repeats WorkManager's serial executor task (run, then schedule the next one under the
// executor's lock); kind 13 repeats Play services measurement's dynamite-service app-instance-id
// request; kind 22 repeats kotlinx.coroutines' resume-with-failure of an intercepted
// continuation. The served libraries (work-runtime, play-services-measurement, coroutines) do these.

import android.support.v4.media.session.b_2
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService
import app.coroutines.internal.PendingContinuation
import app.dispatch.DispatchRunnable
import app.work.TaskCompletionGuard

            1 -> {
                try {
                    val task = this.owner as Runnable
                    task.run()
                } finally {
                    val taskCompletionGuard2 = this.payload as TaskCompletionGuard
                    synchronized(taskCompletionGuard2.lock) {
                        taskCompletionGuard2.onTaskFinished()
                    }
                }
                return
            }


            13 -> {
                val client = (this.owner as AppMeasurementDynamiteService).X.serviceClient()
                val callback = this.payload as n0_2
                client.checkOnWorkerThread()
                client.checkInitialized()
                val appInfo = client.buildAppInfo(false)
                client.runWhenConnected(DispatchRunnable(client, appInfo, callback, 14))
                return
            }


            22 -> {
                b_2.A(this.payload as PendingContinuation).resumeWith(Result.failure(this.owner as Throwable))
                return
            }

