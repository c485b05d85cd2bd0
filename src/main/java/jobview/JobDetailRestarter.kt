package jobview

import androidx.compose.runtime.Composer
import app.availability.model.Job
import app.compose.state.ComposeRuntime
import app.utils.showRequestSentInfo
import app.utils.showRequestStatusCard

/** Restarts a job's NTE request composable when its group recomposes: kind 0 the request status card, kind 1 the request-sent countdown. */
class JobDetailRestarter(private val jobDetail: Job, private val changed: Int, private val kind: Int) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, flags: Int) {
        when (kind) {
            0 -> showRequestStatusCard(jobDetail, composer, ComposeRuntime.updateChangedFlags(changed or 1))
            1 -> showRequestSentInfo(jobDetail, composer, ComposeRuntime.updateChangedFlags(changed or 1))
            else -> throw IllegalStateException("Unknown restart kind $kind")
        }
    }
}
