package app.booking

import android.app.Application

import app.availability.model.Job
import app.availability.model.PriceRange
import app.compose.state.ApiStateHolder
import app.compose.state.ComposeRuntime
import app.flow.FlowFactory
import app.flow.ValueFlow
import app.media4.MediaViewModel

import kotlin.math.min

class PaymentSummaryViewModel(application: Application) : MediaViewModel(application) {

    /**
     * Holds the currently loaded [Job].
     */
    val jobFlow: ApiStateHolder<Job?> = ComposeRuntime.stateOf(null)

    /**
     * Holds the loaded [PriceRange] quote.
     */
    val quoteFlow: ApiStateHolder<PriceRange?> = ComposeRuntime.stateOf(null)

    /**
     * UI state flow.
     */
    val uiFlow: ValueFlow = FlowFactory.create(null)

    /**
     * Same flow as [uiFlow].
     */
    val uiStateFlow: ValueFlow = uiFlow

    var isReady = false

    /**
     * Adds the job's discount amount and the quote's maximum price, where present.
     *
     * @return The subtotal.
     */
    fun getSubtotal(): Double {
        var result = 0.0

        jobFlow.value?.let {
            result += it.discountAmount
        }

        quoteFlow.value?.partsLabor?.amount?.let {
            result += it
        }

        return result
    }

    /**
     * Caps the subtotal at the job's total price; a zero subtotal stays zero.
     *
     * @return The capped total.
     */
    fun getCappedTotal(): Double {
        val subtotal = getSubtotal()
        val discount = jobFlow.value?.discountAmount ?: 0.0
        val maxTotal = jobFlow.value?.totalPrice ?: 0.0

        return when {
            // This branch and the else give the same result; only an exact zero subtotal returns
            // 0.0 without capping.
            !(subtotal <= 0.0) && discount != 0.0 -> min(subtotal, maxTotal)
            subtotal == 0.0 -> 0.0
            else -> min(subtotal, maxTotal)
        }
    }
}
