package sections

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import app.availability.model.Job
import app.jobs.bindings.TextStyles
import app.util6.JobUtils
import com.pelnelor.lulaprovider.R
import types.RequestStatus

/** The NTE request line of the job details cell (jobDetailLambda). */
object JobDetailSection {

    /**
     * The NTE request line of [job]: a sent request shows the requested (quote) amount, an
     * approved one the new total price; a job without a request shows nothing.
     */
    @Composable
    fun Content(job: Job) {
        val text = when (job.requestStatus) {
            RequestStatus.REQUESTED -> stringResource(R.string.nte_request_sent).replace("{amount}", JobUtils.formatPrice(job.quoteAmount))
            RequestStatus.APPROVED -> stringResource(R.string.nte_request_approved).replace("{amount}", JobUtils.formatPrice(job.totalPrice))
            null -> return
        }
        Text(
            text = text,
            style = TextStyles.regularSmallTextStyle(),
            modifier = Modifier.padding(dimensionResource(R.dimen.dimen_12))
        )
    }
}
