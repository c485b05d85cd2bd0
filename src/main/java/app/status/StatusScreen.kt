package app.status

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import app.jobs.bindings.TextStyles
import app.util6.JobUtils
import com.pelnelor.lulaprovider.R
import com.pelnelor.lulaprovider.core.AppContext

/**
 * The body of the screen NTEIncreaseRequestedActivity shows once an NTE increase was asked for
 * (app.onsite.screen.NteIncreaseScreens draws the same text in its scaffold).
 */
object StatusScreen {

    /**
     * What became of the NTE increase for the current job: an [autoApprovable] increase is approved
     * at once (the job's total price), any other one is sent (the job's quote amount); under
     * [onsiteApproval] the initial work is already done, so the text says to go on with the work.
     */
    @JvmStatic
    fun content(onsiteApproval: Boolean, autoApprovable: Boolean, composer: Composer, changed: Int) {
        (@Composable {
            val job = AppContext.currentJob
            val template = if (autoApprovable) {
                stringResource(if (onsiteApproval) R.string.request_approved_info_initial_work_done else R.string.request_approved_info)
            } else {
                stringResource(if (onsiteApproval) R.string.request_sent_info_initial_work_done else R.string.request_sent_info)
            }
            // A job that is not loaded shows the amount as 0, as the request card does.
            val nte = if (autoApprovable) job?.totalPrice ?: 0.0 else job?.quoteAmount ?: 0.0
            Text(
                text = template.replace("{nte}", JobUtils.formatPrice(nte)),
                style = TextStyles.regularSmallTextStyle(),
                modifier = Modifier.padding(dimensionResource(R.dimen.dimen_16))
            )
        } as (Composer, Int) -> Unit)(composer, changed)
    }
}
