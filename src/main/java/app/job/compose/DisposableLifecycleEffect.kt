/*
 * Builds the disposable-effect body that ties a job messages screen to its host lifecycle. Each
 * call creates one JobsBroadcastReceiver and shares it between a new JobLifecycleObserver and the
 * returned SessionDisposable. It registers the observer and hands the disposable the same owner,
 * observer, view model and fragment for teardown.
 */
package app.job.compose

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.lifecycle.LifecycleOwner
import app.analytics.BaseJobListFragment
import app.analytics.JobsBroadcastReceiver
import app.messages.JobMessagesViewModel

class DisposableLifecycleEffect(
    val lifecycleOwner: LifecycleOwner,
    val viewModel: JobMessagesViewModel,
    val loadOnStart: Boolean,
    val fragment: BaseJobListFragment?,
    val jobId: Long,
    val target: String,
) : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        val jobsBroadcastReceiver = JobsBroadcastReceiver(
            2,
            viewModel
        )
        val observer =
            JobLifecycleObserver(
                viewModel,
                loadOnStart,
                fragment,
                jobId,
                target,
                jobsBroadcastReceiver
            )
        // A lifecycle already past CREATED replays ON_CREATE and ON_START to a newly added
        // observer.
        lifecycleOwner.lifecycle.addObserver(observer)
        return SessionDisposable(
            lifecycleOwner,
            observer,
            viewModel,
            fragment,
            jobsBroadcastReceiver
        )
    }
}
