package sections

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import app.availability.model.Job
import app.compose.state.invokeComposable
import app.jobs.bindings.TextStyles
import app.util6.JobUtils
import com.pelnelor.lulaprovider.R
import types.RequestStatus

/**
 * The NTE request section of the job details and its header row. The compiled restart blocks
 * call the members that take a composer (Java as static methods); [Content] is called from Kotlin.
 */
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

    /** [Content] of [job] in the surrounding content colour. */
    @JvmStatic
    fun applyEnabled(job: Job, composer: Composer, changed: Int) =
        composer.invokeComposable { Content(job) }

    /** [Content] of [job] faded to the disabled alpha (0.38), for a request that can't be acted on. */
    @JvmStatic
    fun applyDisabled(job: Job, composer: Composer, changed: Int) =
        composer.invokeComposable {
            CompositionLocalProvider(LocalContentColor provides LocalContentColor.current.copy(alpha = 0.38f)) {
                Content(job)
            }
        }

    /**
     * A section header: [title] across the row, then an edit button that runs [onEdit] and a
     * close button that runs [onClose].
     */
    @JvmStatic
    fun Section(changed: Int, composer: Composer, onEdit: () -> Any?, onClose: () -> Any?, title: String) =
        composer.invokeComposable {
            Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                Text(text = title, style = TextStyles.mediumHeadlineTextStyle(), modifier = Modifier.weight(1f))
                TextButton(onClick = { onEdit() }) { Text(text = stringResource(R.string.edit)) }
                TextButton(onClick = { onClose() }) { Text(text = stringResource(R.string.close)) }
            }
        }

    /** One line of text of the section ([text]) across the row. */
    @JvmStatic
    fun textRow(text: String, composer: Composer, changed: Int) =
        composer.invokeComposable {
            Text(
                text = text,
                style = TextStyles.regularSmallTextStyle(),
                modifier = Modifier.fillMaxWidth().padding(dimensionResource(R.dimen.dimen_12))
            )
        }
}
