package app.jobsummary

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import app.availability.model.PriceRange
import app.jobs.bindings.TextStyles
import app.util6.JobUtils
import com.pelnelor.lulaprovider.R

/**
 * Rows of the job summary and quote score screens. The screens' compiled lambdas call them with
 * their composer and change bits, Kotlin as JobSummaryKt.x and Java as static methods.
 */
object JobSummaryKt {

    /** The note at the end of the quote score list: a higher score means a better chance of approval. */
    @JvmStatic
    fun Header(composer: Composer, changed: Int) {
        (@Composable {
            Text(
                stringResource(R.string.quote_score_bottom_alert),
                Modifier.fillMaxWidth().padding(top = dimensionResource(R.dimen.lg)),
                colorResource(R.color.color_667085),
                style = with(TextStyles) { MaterialTheme.typography.regularSubtitleTextStyle() }
            )
        } as (Composer, Int) -> Unit)(composer, changed)
    }

    /** [text] on the left and [percent] as a whole percentage on the right, e.g. "72%". */
    @JvmStatic
    fun PercentageRow(text: String, modifier: Modifier, composer: Composer, percent: Int, changed: Int) {
        (@Composable {
            Row(
                modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(text, style = with(TextStyles) { MaterialTheme.typography.mediumSubtitleTextStyle() })
                Text("$percent%", style = with(TextStyles) { MaterialTheme.typography.mediumTitleTextStyle() })
            }
        } as (Composer, Int) -> Unit)(composer, changed)
    }

    /** The [chance] as a large percentage, with [text] saying what it means under it. */
    @JvmStatic
    fun summaryText(text: String, modifier: Modifier, composer: Composer, chance: Int, changed: Int) {
        (@Composable {
            Column(modifier.fillMaxWidth()) {
                Text("$chance%", style = TextStyles.mediumHeadlineTextStyle())
                Text(
                    text,
                    color = colorResource(R.color.color_667085),
                    style = with(TextStyles) { MaterialTheme.typography.regularSubtitleTextStyle() }
                )
            }
        } as (Composer, Int) -> Unit)(composer, changed)
    }

    /**
     * The bottom bar of the job score screen: the amount to be paid ([amount]) and the payment
     * button titled [buttonText], which runs [onPayTap].
     */
    @JvmStatic
    fun paymentFooter(amount: String, buttonText: String, onPayTap: () -> Any?, composer: Composer, changed: Int) {
        (@Composable {
            Row(
                Modifier.fillMaxWidth().padding(dimensionResource(R.dimen.lg)),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(amount, style = with(TextStyles) { MaterialTheme.typography.mediumTitleTextStyle() })
                app.jobs.bindings.ButtonComponents.PrimaryButton(
                    buttonText,
                    true,
                    Modifier.padding(start = dimensionResource(R.dimen.lg))
                ) { onPayTap() }
            }
        } as (Composer, Int) -> Unit)(composer, changed)
    }

    /**
     * The parts and supplies section of the job summary: its title, one row per part of the
     * [costs] maximum price (label and amount), and, when [showButton] is set, the parts button
     * that runs [onEditTap]: "Add Parts and Labor" while there is no maximum price yet, "Update
     * Parts and Labor" after.
     */
    @JvmStatic
    fun partsSection(costs: PriceRange?, onEditTap: () -> Any?, showButton: Boolean, composer: Composer, changed: Int) {
        (@Composable {
            Column(Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.sm))) {
                Text(
                    stringResource(R.string.job_summary_parts_and_supplies),
                    style = with(TextStyles) { MaterialTheme.typography.mediumTitleTextStyle() }
                )
                costs?.maxPrice?.extras?.forEach { part ->
                    if (part != null) {
                        Row(
                            Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.SpaceBetween,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Text(part.value ?: "", style = with(TextStyles) { MaterialTheme.typography.regularSubtitleTextStyle() })
                            Text(JobUtils.formatPrice(part.amount), style = with(TextStyles) { MaterialTheme.typography.mediumSubtitleTextStyle() })
                        }
                    }
                }
                if (showButton) {
                    app.jobs.bindings.ButtonComponents.PrimaryButton(
                        stringResource(
                            if (costs?.maxPrice == null) R.string.job_summary_parts_labor_add_btn
                            else R.string.job_summary_parts_labor_update_btn
                        ),
                        true,
                        Modifier.fillMaxWidth()
                    ) { onEditTap() }
                }
            }
        } as (Composer, Int) -> Unit)(composer, changed)
    }
}
