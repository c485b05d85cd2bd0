/*
 * Implements ComposeFunction3 as one class serving several three-argument composable lambdas, with
 * caseIndex choosing the body and the two captures holding values whose types depend on that case.
 * Each branch casts the captures and its scope, Composer and changed-flags arguments, then emits
 * content through the composer and returns Unit. Branches guarded by shouldExecute call
 * skipToGroupEnd when it returns false. They cache callbacks in the composer's remembered slots,
 * rebuilding one only when its input changed or the slot still holds the ComposeUtils.presets
 * sentinel.
 */
package app.player

import android.content.Context
import androidx.media3.exoplayer.ExoPlayer
import androidx.compose.animation.AnimatedVisibilityScope as VisibilityScope
import app.availability.model.PricePrediction
import app.booking.PaymentSummaryViewModel
import app.callbacks.ComposeLambda2
import app.chat.ui.ChatComposables
import app.compose.state.ComposeRuntime
import app.compose.state.ComposeUtils
import androidx.compose.runtime.Composer
import app.compose.state.FlowTarget
import app.compose.state.shouldExecute
import app.compose.wrap.Alignment
import app.jobsummary.JobSummaryKt
import app.lambda.ActionCallback
import app.lambda.ComposeFunction3
import callbacks.ValueCallback
import app.layout.ComposeLambda6
import app.flow.FlowSource
import app.utils.showImprovementList
import androidx.compose.foundation.lazy.LazyItemScope
import app.media.ZoomablePlayerBinder
import app.quote.placeholder.PlaceholderBuilder
import app.quote.ui2.ClickAnalyticsAction
import app.res.ComposeLambda5
import app.util.lookupString
import com.google.android.gms.internal.measurement.b4_2
import com.pelnelor.lulaprovider.R

class ComposeLambda3(
    @JvmField val caseIndex: Int,
    @JvmField val capture1: Any?,
    @JvmField val capture2: Any?,
) : ComposeFunction3 {
    /**
     * Indexes with no branch here, such as 1, 3 or 4, fall to the empty else and return Unit.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? = when (caseIndex) {
            0 -> {
                val player = capture1 as ExoPlayer
                val context = capture2 as Context
                val flowSource = p1 as FlowSource
                val composer = p2 as Composer
                val changed = p3 as Int
                val composerImpl = composer
                // The first argument is bit 0 of changed. The second is false only when bits 0 and
                // 4 together read exactly 0x10; for example, changed 16 gives false, while 17 or 0
                // give true.
                if (composerImpl.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    val playerChanged = composerImpl.changedInstance(player)
                    var releaseEffect = composerImpl.rememberedValue()
                    // The slot is compared by identity with the sentinel. So the release callback
                    // is built on first composition and rebuilt afterwards only when
                    // changedInstance reports a different player object.
                    if (playerChanged || releaseEffect === ComposeUtils.presets) {
                        releaseEffect = ComposeLambda2(1, player)
                        composerImpl.updateRememberedValue(releaseEffect)
                    }
                    ComposeRuntime.disposableEffect(Unit, releaseEffect as ValueCallback, composerImpl)
                    b4_2.f(0, context, player, composerImpl)
                    b4_2.h(0, context, player, composerImpl)
                } else {
                    composerImpl.skipToGroupEnd()
                }
                Unit
            }
            2 -> {
                val visibleState = capture1 as FlowTarget<*>
                val binder = capture2 as ZoomablePlayerBinder
                val visibilityScope = p1 as VisibilityScope
                val composer = p2 as Composer
                p3 as Int
                // The flags argument is the fixed value 48 whatever p3 held; p3 is only cast to
                // Int.
                ChatComposables.playerSurface(visibleState, binder, composer, 48)
                Unit
            }
            5 -> {
                val prediction = capture1 as PricePrediction?
                val selectedClaimViewModel = capture2 as PaymentSummaryViewModel
                val itemScope = p1 as LazyItemScope
                val composer = p2 as Composer
                val changed = p3 as Int
                val composerImpl = composer
                if (composerImpl.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    // Only the second of the four padding values is nonzero, and it is read from
                    // R.dimen.lg through the current composer.
                    val modifier = ComposeLambda6.padding(
                        Alignment.base,
                        0f,
                        ComposeLambda5.dimension(composerImpl, R.dimen.lg),
                        0f,
                        0f,
                        13,
                    )
                    // Falls back to 0 when the prediction or its score is null. A fractional score
                    // is truncated; for example, 70.9 gives 70.
                    val chance = prediction?.totalScore?.toInt() ?: 0
                    // The label comes from the view model's current state, not the captured
                    // prediction. A truncated score above 70 picks the quality-pass text, 31 to 70
                    // the chance-of-kickback text, and 30 or less, including no state, the
                    // high-kickback text; for example, 70.5 becomes 70 and gets
                    // chance_of_kickback.
                    val summaryTextResId = if (((selectedClaimViewModel.uiStateFlow.value as PricePrediction?)?.totalScore?.toInt() ?: 0) > 70) {
                        R.string.high_chance_of_quality_pass
                    } else {
                        if (((selectedClaimViewModel.uiStateFlow.value as PricePrediction?)?.totalScore?.toInt() ?: 0) > 30) R.string.chance_of_kickback else R.string.high_chance_of_kickback
                    }
                    // The number passed with the label is chance, taken from the captured
                    // prediction, so the label and the number are read from two separate sources.
                    JobSummaryKt.summaryText(lookupString(summaryTextResId), modifier, composerImpl, chance, 0)
                } else {
                    composerImpl.skipToGroupEnd()
                }
                Unit
            }
            6 -> {
                val onFirstAction = capture1 as ActionCallback<*>
                val onSecondAction = capture2 as ActionCallback<*>
                val itemScope = p1 as LazyItemScope
                val composer = p2 as Composer
                val changed = p3 as Int
                val composerImpl = composer
                if (composerImpl.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    val firstChanged = composerImpl.changed(onFirstAction)
                    var firstClick = composerImpl.rememberedValue()
                    // Each rememberedValue call reads the next slot in order, so the two click
                    // wrappers depend on these reads keeping this sequence across recompositions.
                    // A wrapper is rebuilt when its action is unequal to the previous one.
                    if (firstChanged || firstClick === ComposeUtils.presets) {
                        firstClick = ClickAnalyticsAction(12, onFirstAction)
                        composerImpl.updateRememberedValue(firstClick)
                    }
                    PlaceholderBuilder.actionRow(firstClick as ActionCallback<*>, composerImpl, 0)
                    PlaceholderBuilder.separator(null, composerImpl, 0)
                    val secondChanged = composerImpl.changed(onSecondAction)
                    var secondClick = composerImpl.rememberedValue()
                    if (secondChanged || secondClick === ComposeUtils.presets) {
                        secondClick = ClickAnalyticsAction(13, onSecondAction)
                        composerImpl.updateRememberedValue(secondClick)
                    }
                    PlaceholderBuilder.secondaryActionRow(secondClick as ActionCallback<*>, composerImpl, 0)
                } else {
                    composerImpl.skipToGroupEnd()
                }
                Unit
            }
            7 -> {
                val items = capture1 as List<*>
                val onClick = capture2 as ActionCallback<*>
                val itemScope = p1 as LazyItemScope
                val composer = p2 as Composer
                val changed = p3 as Int
                val composerImpl = composer
                if (composerImpl.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    // Passes the captured list and click callback straight through; the item scope
                    // is not read.
                    showImprovementList(onClick, items, composerImpl, 0)
                } else {
                    composerImpl.skipToGroupEnd()
                }
                Unit
            }
            else -> {
            }
        }
}
