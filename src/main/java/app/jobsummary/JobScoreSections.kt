package app.jobsummary

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.layout.Box
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import app.compose.state.invokeComposable
import app.jobs.bindings.TextStyles
import com.pelnelor.lulaprovider.R
import theme.Colors

/*
 * The fixed items of the job score and quote score lists, called by the lists' composable lambdas
 * with their composer and change bits.
 */

/** The list's [title] ("Job Score", "Quote Score") with the [subtitle] that says what it rates under it. */
fun titleWithSubtitle(title: String, subtitle: String, composer: Composer, changed: Int) = composer.invokeComposable {
    Column(
        Modifier.fillMaxWidth().padding(top = dimensionResource(R.dimen.lg)),
        verticalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.xs))
    ) {
        Text(title, style = with(TextStyles) { MaterialTheme.typography.mediumTitleTextStyle() })
        Text(
            subtitle,
            color = Colors.textSecondary,
            style = with(TextStyles) { MaterialTheme.typography.regularSubtitleTextStyle() }
        )
    }
}

/**
 * Stands in for the improvement rows while the job has none to show (no prediction yet, or an
 * empty one): three grey rounded bars the height of a row's text, the last one shorter.
 */
fun jobSummaryPreview(composer: Composer, changed: Int) = composer.invokeComposable {
    Column(
        Modifier.fillMaxWidth().padding(vertical = dimensionResource(R.dimen.sm)),
        verticalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.sm))
    ) {
        for (fraction in floatArrayOf(1f, 1f, 0.6f)) {
            Box(
                Modifier.fillMaxWidth(fraction)
                    .height(dimensionResource(R.dimen.lg))
                    .background(Colors.dividerColor, RoundedCornerShape(dimensionResource(R.dimen.xs)))
            )
        }
    }
}
