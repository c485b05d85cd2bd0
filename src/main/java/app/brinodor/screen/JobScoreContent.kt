package app.brinodor.screen

import androidx.compose.runtime.Composer
import app.availability.model.PricePrediction
import app.booking.PaymentSummaryViewModel
import compose.JobDetailContent
import functions.ActionCallback
import functions.ValueCallback

/**
 * The job score screen's content as JobScoreActivity's composable body calls it (the taps as plain
 * functions); it is compose.JobDetailContent, which takes them as ActionCallback/ValueCallback.
 */
object JobScoreContent {

    /** compose.JobDetailContent with the taps wrapped as its callback types. */
    @JvmStatic
    fun content(
        viewModel: PaymentSummaryViewModel,
        prediction: PricePrediction?,
        onEditBillableTimeTap: () -> Unit,
        onPartsEditTap: () -> Unit,
        onTopBarBackTap: () -> Unit,
        onButtonTap: () -> Unit,
        onImprovementItemTap: (Any?) -> Unit,
        composer: Composer,
        changed: Int,
    ) = JobDetailContent(
        viewModel, prediction,
        object : ActionCallback { override fun invoke(): Any = onEditBillableTimeTap() },
        object : ActionCallback { override fun invoke(): Any = onPartsEditTap() },
        object : ActionCallback { override fun invoke(): Any = onTopBarBackTap() },
        object : ActionCallback { override fun invoke(): Any = onButtonTap() },
        object : ValueCallback { override fun invoke(p1: Any?): Any = onImprovementItemTap(p1) },
        composer, changed,
    )
}
