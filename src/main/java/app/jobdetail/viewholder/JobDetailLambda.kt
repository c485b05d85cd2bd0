/*
 * Builds a composable for a job request that wraps the job-detail content in a status container
 * whose background and text colors follow the request status. The body is keyed on update time and
 * status, so a change to either discards that subtree's remembered state and rebuilds it, rather
 * than recomposing it in place.
 */
package app.jobdetail.viewholder

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import com.pelnelor.lulaprovider.R
import app.model.JobRequest
import screens.ConversationScreens
import sections.JobDetailSection
import theme.Colors

fun jobDetailLambda(jobRequest: JobRequest): @Composable () -> Unit = {
    val jobDetail = jobRequest.job
    val updatedAt = jobDetail.updatedAt
    val status = jobDetail.requestStatus
    key(updatedAt, status) {
        // Only top and bottom padding is applied, both from the same dimension.
        val alignParent = Modifier.padding(
            top = dimensionResource(R.dimen.common_side_padding),
            bottom = dimensionResource(R.dimen.common_side_padding)
        )

        ConversationScreens.StatusContainer(
            alignParent,
            // A processing job keeps the default background whatever its status
            if (jobDetail.isProcessing) {
                Colors.backgroundDefault
            } else {
                jobDetail.requestStatus?.let {
                    // Colors are chosen by the status enum's ordinal, so the mapping depends on
                    // declaration order; any ordinal above 1 gives an unspecified background.
                    when (it.ordinal) {
                        0 -> Colors.backgroundDefault
                        1 -> Colors.backgroundAlternate
                        else -> Color.Unspecified
                    }
                } ?: Colors.backgroundDefault
            },
            jobDetail.requestStatus?.let {
                // Text color uses the same ordinals, but any ordinal past 1 throws, so a non-null
                // status must be one of the first two enum entries; a null status falls back to
                // the default text color.
                when (it.ordinal) {
                    0 -> Colors.textDefault
                    1 -> Colors.textAlternate
                    else -> throw NoWhenBranchMatchedException()
                }
            } ?: Colors.textDefault,
        ) {
            JobDetailSection.Content(jobRequest.job)
        }
    }
}
