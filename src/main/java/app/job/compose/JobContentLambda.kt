package app.job.compose

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.availability.model.Job
import app.availability.model.PricePrediction
import app.availability.model.PriceRange
import app.booking.PaymentSummaryViewModel
import app.ui.lambda.ScreenLambda
import functions.ActionCallback
import functions.BinaryFunction
import functions.ValueCallback

/**
 * The job score list, a compiled composable body (composer, changed flags): the items ScreenLambda
 * adds for [job], [prediction] and [quote] (the top, the summary, the price section where it shows,
 * the price rows or the empty placeholder, the footer) in a lazy column across the width. The
 * billable time edit runs [onEditBillableTimeTap], the parts edit [onPartsEditTap] and an
 * improvement item [onImprovementItemTap]; the callbacks are handed on as they are, since the rows
 * take them as ActionCallback/ValueCallback. A quote not loaded yet reads as an empty price range.
 * The trailing int is accepted but not stored.
 */
class JobContentLambda(
    val prediction: PricePrediction?,
    val viewModel: PaymentSummaryViewModel,
    val job: Job?,
    val quote: PriceRange?,
    val onEditBillableTimeTap: ActionCallback,
    val onPartsEditTap: ActionCallback,
    val onImprovementItemTap: ValueCallback,
    unused: Int
) : BinaryFunction {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Any?, changed: Any?): Any? {
        (@Composable {
            LazyColumn(Modifier.fillMaxWidth()) {
                ScreenLambda(
                    job,
                    prediction,
                    viewModel,
                    quote ?: PriceRange(),
                    onEditBillableTimeTap as () -> Unit,
                    onPartsEditTap as () -> Unit,
                    onImprovementItemTap
                ).invoke(this)
            }
        } as (Composer, Int) -> Unit)(composer as Composer, changed as Int)
        return Unit
    }
}
