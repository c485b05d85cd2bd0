/*
 * Renders part of a lazy-list item for a job, with the job, its price range and two actions
 * captured in the constructor and the item scope, composer and change flags passed to each call.
 * Every caseId takes the same branch, which casts the seven values and then either builds a node
 * whose children are the job's summary sections or, when the Q guard fails, only calls T().
 */
package app.dispatch5

import app.availability.model.Job
import app.availability.model.PriceRange
import app.util6.JobUtils
import app.jobsummary.JobSummaryKt
import com.pelnelor.lulaprovider.R
import app.compose.state.Q
import app.compose.state.S
import app.compose.state.T
import app.compose.state.Z
import app.compose.state.d0
import app.compose.state.k
import app.compose.state.l
import app.compose.state.n0
import app.compose.state.p
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import app.compose.state.v_2

/**
 * Three-argument composable block whose content is selected by [caseId].
 */
class ComposeBlockLambda(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val caseId: Int
) : (Any?, Any?, Any?) -> Any? {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? = when (caseId) {
        // Cases 0 and 2 (library-only) are in ComposeBlockLambdaLibraryCases.kt, out of the build.
        else -> {
            // Each cast throws ClassCastException if the constructor was given a value of another
            // type.
            val job = first as Job
            val priceRange = second as PriceRange
            val firstAction = third as () -> Any?
            val secondAction = fourth as () -> Any?
            p1 as LazyItemScope
            val composer = p2 as Composer
            val changed = p3 as Int
            // Worked example: changed 16 masks to 16, so shouldCompose is false, while 17 masks to
            // 17 and 0 masks to 0, both making it true.
            val shouldCompose = (changed and 0x11) != 16
            val force = changed and 1
            val impl = composer
            if (impl.Q(force, shouldCompose)) {
                // The dimen_30 resource value goes into the third argument of the modifier call
                // below, with zeros in the other three float positions.
                val topPadding = so.y_2.h(impl, R.dimen.dimen_30)
                val modifier = c2.g_2.A(r3.o_2.X, 0.0f, topPadding, 0.0f, 0.0f, 13)
                val measurePolicy = app.compose.wrap.b0_2.a(c2.m.c, r3.c_2.B0, impl, 0)
                val compositeKey = impl.T.hashCode()
                val locals = impl.l()
                val materialized = r3.a_2.c(impl, modifier)
                val nodeFactory = r4.g_2.b
                impl.d0()
                // The node factory is used only on the S branch; otherwise n0() is called instead.
                if (impl.S) {
                    impl.k(nodeFactory)
                } else {
                    impl.n0()
                }
                // These five v_2 calls run after d0() and the S branch, and before any section is
                // composed.
                v_2.F(impl, r4.g_2.f, measurePolicy)
                v_2.F(impl, r4.g_2.e, locals)
                v_2.x(impl, compositeKey, r4.g_2.g)
                v_2.B(impl, r4.g_2.h)
                v_2.F(impl, r4.g_2.d, materialized)
                // The two checks are independent, so a job can show neither section, either one or
                // both, with billable time before parts.
                if (JobUtils.hasSummary(job)) {
                    // Each branch opens with its own constant key and closes with p(false), so
                    // both paths make a matching pair of calls.
                    impl.Z(1168879214)
                    JobSummaryKt.billableTimeSection(priceRange, job, firstAction, null, impl, 0, 8)
                    impl.p(false)
                } else {
                    impl.Z(1169008949)
                    impl.p(false)
                }
                if (job.isCompletedByProvider) {
                    impl.Z(1169082109)
                    JobSummaryKt.partsSection(priceRange, secondAction, false, impl, 384)
                    impl.p(false)
                } else {
                    impl.Z(1169197429)
                    impl.p(false)
                }
                // p(true) comes after both sections, matching the d0() call made before the node
                // was set up.
                impl.p(true)
            } else {
                // When Q returns false, T() is the only call on this path.
                impl.T()
            }
            Unit
        }

    }
}
