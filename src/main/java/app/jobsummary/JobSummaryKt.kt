package app.jobsummary

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.availability.model.Job
import app.availability.model.PriceRange
import app.jobs.bindings.TextStyles
import app.util6.JobUtils
import com.pelnelor.lulaprovider.R
import functions.ActionCallback
import theme.Colors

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
                costs?.partsLabor?.extras?.forEach { part ->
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
                            if (costs?.partsLabor == null) R.string.job_summary_parts_labor_add_btn
                            else R.string.job_summary_parts_labor_update_btn
                        ),
                        true,
                        Modifier.fillMaxWidth()
                    ) { onEditTap() }
                }
            }
        } as (Composer, Int) -> Unit)(composer, changed)
    }

    /** A section heading of the job summary ([text], e.g. the price line's title). */
    @JvmStatic
    fun sectionTitle(text: String, composer: Composer, changed: Int) {
        (@Composable {
            Text(text, Modifier.fillMaxWidth(), style = with(TextStyles) { MaterialTheme.typography.mediumTitleTextStyle() })
        } as (Composer, Int) -> Unit)(composer, changed)
    }

    /**
     * The billed time and minimum price of the job summary: the [costs] minimum price (title and
     * amount) with one row per labeled amount that makes it up, and, while an hourly priced [job]
     * is not closed, the "Edit Time" button that runs [onEditTap]. Bit 8 of [defaults] (or a null
     * [modifier]) lays it out with the plain Modifier.
     */
    @JvmStatic
    fun billableTimeSection(
        costs: PriceRange?,
        job: Job?,
        onEditTap: () -> Any?,
        modifier: Modifier?,
        composer: Composer,
        changed: Int,
        defaults: Int
    ) {
        val sectionModifier = if (defaults and 8 != 0 || modifier == null) Modifier else modifier
        (@Composable {
            Column(sectionModifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.sm))) {
                val servicePricings = costs?.servicePricings
                if (servicePricings != null) {
                    Row(
                        Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(servicePricings.title ?: "", style = with(TextStyles) { MaterialTheme.typography.mediumSubtitleTextStyle() })
                        Text(JobUtils.formatPrice(servicePricings.amount), style = with(TextStyles) { MaterialTheme.typography.mediumSubtitleTextStyle() })
                    }
                    servicePricings.extras?.forEach { part ->
                        if (part != null) {
                            Row(
                                Modifier.fillMaxWidth(),
                                horizontalArrangement = Arrangement.SpaceBetween,
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                Text(part.value ?: "", style = with(TextStyles) { MaterialTheme.typography.regularSubtitleTextStyle() })
                                Text(JobUtils.formatPrice(part.amount), style = with(TextStyles) { MaterialTheme.typography.regularSubtitleTextStyle() })
                            }
                        }
                    }
                }
                if (job != null && !job.isClosed && JobUtils.isHourlyPriced(job)) {
                    app.jobs.bindings.ButtonComponents.SecondaryButton(
                        stringResource(R.string.job_summary_time_edit_btn),
                        true,
                        Modifier.fillMaxWidth()
                    ) { onEditTap() }
                }
            }
        } as (Composer, Int) -> Unit)(composer, changed)
    }

    /**
     * The price line of the job score list: the [label] as heading (left out when empty), the
     * billed time section when the [job] bills time ([onEditTimeTap] edits it), and the parts and
     * supplies section with its button ([onEditPartsTap]) once the provider has completed the job.
     */
    @JvmStatic
    fun jobSummaryContent(
        label: String,
        costs: PriceRange?,
        job: Job?,
        onEditTimeTap: () -> Any?,
        onEditPartsTap: () -> Any?,
        composer: Composer,
        changed: Int
    ) {
        (@Composable {
            Column(Modifier.fillMaxWidth().padding(bottom = dimensionResource(R.dimen.md))) {
                if (label.isNotEmpty()) {
                    sectionTitle(label, currentComposer, 0)
                }
                if (JobUtils.hasBillableTime(job)) {
                    billableTimeSection(costs, job, onEditTimeTap, Modifier.padding(top = dimensionResource(R.dimen.sm)), currentComposer, 0, 0)
                }
                if (job != null && job.isCompletedByProvider) {
                    partsSection(costs, onEditPartsTap, true, currentComposer, 384)
                }
            }
        } as (Composer, Int) -> Unit)(composer, changed)
    }

    /**
     * One improvement hint of the job score list: a dot and the hint [text]. A hint the provider
     * can act on ([actionable]: pictures, AI refinement, provider notes) also shows "Edit" with an
     * arrow, and tapping the row runs [onClick].
     */
    @JvmStatic
    fun improvementItem(changed: Int, composer: Composer, onClick: ActionCallback, text: String, actionable: Boolean) {
        (@Composable {
            val rowModifier = if (actionable) Modifier.fillMaxWidth().clickable { onClick() } else Modifier.fillMaxWidth()
            Row(rowModifier.padding(vertical = dimensionResource(R.dimen.sm)), verticalAlignment = Alignment.CenterVertically) {
                Box(Modifier.size(dimensionResource(R.dimen.dimen_6)).background(Colors.textSecondary, CircleShape))
                Text(
                    text,
                    Modifier.weight(1.0f).padding(start = dimensionResource(R.dimen.sm), end = dimensionResource(R.dimen.sm)),
                    style = with(TextStyles) { MaterialTheme.typography.regularSubtitleTextStyle() }
                )
                if (actionable) {
                    Text(stringResource(R.string.edit), style = with(TextStyles) { MaterialTheme.typography.regularSubtitleTextStyle() })
                    Icon(
                        painterResource(R.drawable.ic_arrow_right_black),
                        null,
                        Modifier.padding(start = dimensionResource(R.dimen.sm))
                    )
                }
            }
        } as (Composer, Int) -> Unit)(composer, changed)
    }

    /** [text] on the left and [percent] as a whole percentage on the right, across the full width. */
    @JvmStatic
    fun percentageRow(text: String, percent: Int, composer: Composer, changed: Int) =
        PercentageRow(text, Modifier, composer, percent, changed)

    /** A grey caption line under a section ([text]). */
    @JvmStatic
    fun captionText(text: String, composer: Composer, changed: Int) {
        (@Composable {
            Text(
                text,
                Modifier.fillMaxWidth(),
                colorResource(R.color.color_667085),
                style = with(TextStyles) { MaterialTheme.typography.regularNoteTextStyle() }
            )
        } as (Composer, Int) -> Unit)(composer, changed)
    }

    /** The "Total Estimate" row: the label on the left and the [total] amount on the right. */
    @JvmStatic
    fun totalRow(total: String, composer: Composer, changed: Int) {
        (@Composable {
            Row(
                Modifier.fillMaxWidth().padding(top = dimensionResource(R.dimen.sm)),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(stringResource(R.string.build_quote_total_estimate), style = with(TextStyles) { MaterialTheme.typography.mediumTitleTextStyle() })
                Text(total, style = with(TextStyles) { MaterialTheme.typography.mediumTitleTextStyle() })
            }
        } as (Composer, Int) -> Unit)(composer, changed)
    }

    /**
     * A ring filled to [progress] (0 to 1), [size] dp across with a [strokeWidth] dp stroke, laid
     * out with [modifier].
     */
    @JvmStatic
    fun progressRing(progress: Float, modifier: Modifier, strokeWidth: Float, size: Float, composer: Composer, changed: Int) {
        (@Composable {
            CircularProgressIndicator(
                progress = { progress },
                modifier = modifier.size(size.dp),
                strokeWidth = strokeWidth.dp
            )
        } as (Composer, Int) -> Unit)(composer, changed)
    }

    /** A row with the [label] on the left and its [value] on the right. */
    @JvmStatic
    fun labelValueRow(label: String, value: String, composer: Composer, changed: Int) {
        (@Composable {
            Row(
                Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    label,
                    color = colorResource(R.color.color_667085),
                    style = with(TextStyles) { MaterialTheme.typography.regularSubtitleTextStyle() }
                )
                Text(value, style = with(TextStyles) { MaterialTheme.typography.mediumSubtitleTextStyle() })
            }
        } as (Composer, Int) -> Unit)(composer, changed)
    }

    /** One line of a price: what it is for ([label]) on the left and its [price] on the right. */
    @JvmStatic
    fun priceLineItem(label: String, price: String, composer: Composer, changed: Int) {
        (@Composable {
            Row(
                Modifier.fillMaxWidth().padding(vertical = dimensionResource(R.dimen.xs)),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(label, style = with(TextStyles) { MaterialTheme.typography.regularSubtitleTextStyle() })
                Text(price, style = with(TextStyles) { MaterialTheme.typography.regularSubtitleTextStyle() })
            }
        } as (Composer, Int) -> Unit)(composer, changed)
    }
}
