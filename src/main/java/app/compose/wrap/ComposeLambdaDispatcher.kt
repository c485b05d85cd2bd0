/*
 * Routes one shared two-argument lambda to one of several bodies chosen by kind, each casting
 * target to the activity or value it captured. Most kinds are composable bodies: p1 is the
 * Composer and p2 the changed-flags Int, and each body either skips its group or caches its click
 * callbacks in remembered slots before calling a screen composable. Kinds 12 and 18 are instead
 * (Int, String?) callbacks that post work to the activity's UI thread. Kind 11 draws one message
 * label.
 */
package app.compose.wrap

import app.action.QuoteDecisionAction
import app.availability.model.PricePrediction
import app.chat.ui.ChatComposables
import app.compose.state.ComposeRuntime
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Composer.Companion as ComposerEmpty
import app.compose.state.invokeComposable
import app.compose.state.shouldExecute
import app.db.entities.Message
import app.brinodor.listeners.JobScoreListener
import app.brinodor.listeners.SelectionListenerFactory
import app.brinodor.screen.JobScoreContent
import app.brinodor.ui.DeferredAction
import app.jobdetail.handlers.BadgeUpdateTask
import app.jobs.bindings.ChatComponents
import app.nte.ui.PlaceholderBuilder
import app.onsite.screen.NteIncreaseScreens
import app.quote.callbacks.CalraTorAction
import app.quote.callbacks.CalraTorCallback
import app.quote.callbacks.QuoteSubmittedAction
import app.calrator.CalraTorScreen
import app.dallanix.DallaNixScreen
import app.ui.datetime.ScheduleJobScreen
import app.recorder.DispatchRunnable as ClickListenerFactory
import com.pelnelor.lulaprovider.activities.chat.MessagesActivity
import com.pelnelor.lulaprovider.activities.brinodor.JobProgressActivity
import com.pelnelor.lulaprovider.activities.brinodor.JobScoreActivity
import com.pelnelor.lulaprovider.activities.jobdetail.JobDetailsActivity
import com.pelnelor.lulaprovider.activities.jobdetail.ScheduleJobActivity
import com.pelnelor.lulaprovider.activities.onsiteApproval.NTEIncreaseRequestedActivity
import com.pelnelor.lulaprovider.activities.onsiteApproval.OnsiteQuoteDecisionActivity
import com.pelnelor.lulaprovider.activities.quote.CalraTorActivity
import com.pelnelor.lulaprovider.activities.quote.QuoteSubmittedActivity
import io.intercom.android.sdk.blocks.messengercard.a_2
import androidx.lifecycle.a1_2
import app.camera3.AudioPlayerController
import app.dispatch.DeepLinkHolder
import com.pelnelor.lulaprovider.activities.camera.CameraActivity
import ui.state.CameraScreenState

/**
 * Two-argument lambda shared by many call sites: [kind] selects the body and
 * [target] holds the captured value (activity, state holder, etc.).
 */
class ComposeLambdaDispatcher(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
) : Function2<Any?, Any?, Any?> {

    /**
     * Only kinds 9 to 13, 18, 19, 21, 22 and 28 have their own bodies; any other kind falls to the
     * last branch, so its target must be a QuoteSubmittedActivity or the cast throws
     * ClassCastException.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? = when (kind) {
        9 -> {
            val captured = target as CameraActivity
            p1 as Composer
            val changed = p2 as Int
            // shouldExecute gets the low flag bit and whether the low two bits differ from 2,
            // since Kotlin parses this as (changed and 3) != 2; for example changed = 2 gives
            // (1-bit 0, false) and changed = 3 gives (1, true). A false result skips the whole
            // group.
            if (p1.shouldExecute(changed and 1, changed and 3 != 2)) {
                // Each changed/rememberedValue/updateRememberedValue block reuses the cached
                // callback unless captured changed or the slot is still Composer.Empty. The slots
                // are read by position, so these blocks must keep the same order on every pass.
                val onNteIncreaseRequested = p1.changed(captured).let { changed ->
                    val cached = p1.rememberedValue()
                    if (changed || cached === ComposerEmpty.Empty) {
                        DeepLinkHolder(27, captured).also { p1.updateRememberedValue(it) }
                    } else cached
                }
                // Built after the DeepLinkHolder, so it takes the next slot; swapping the two
                // blocks would hand each one the other's cached object on recomposition.
                val sessionCodeClicked = p1.changed(captured).let { changed ->
                    val cached = p1.rememberedValue()
                    if (changed || cached === ComposerEmpty.Empty) {
                        a1_2(16, captured).also { p1.updateRememberedValue(it) }
                    } else cached
                }
                // The remembered objects are stored as Any? and cast to function types here; a
                // stored object that does not implement the matching function type fails at this
                // cast.
                p1.invokeComposable { AudioPlayerController.CameraCaptureScreen(
                    onNteIncreaseRequested as (Any?) -> Unit,
                    sessionCodeClicked as () -> Unit,
                    captured.viewModel) }
                // The loader flag comes from viewModel.filters.value, which must hold a
                // CameraScreenState; it is read again on every pass that is not skipped.
                ChatComponents.progressOverlay(6, p1, null, (captured.viewModel.filters.value as CameraScreenState).shouldShowLoader)
            } else p1.skipToGroupEnd()
            Unit
        }

        10 -> {
            val captured = target as MessagesActivity
            p1 as Composer
            val changed = p2 as Int
            if (p1.shouldExecute(changed and 1, changed and 3 != 2)) {
                // A missing job id extra yields -1L, and a missing "notification" string is
                // replaced by an empty string, so MessageScreen never receives null for it.
                val jobId = captured.intent.getLongExtra("intent_job_id", -1L)
                val isFromJobDetail = captured.intent.getBooleanExtra("intent_is_from_job_detail", false)
                val isFromNotification = captured.intent.getBooleanExtra("intent_is_from_notification", false)
                val isThankYouAlreadySent = captured.intent.getStringExtra("notification") ?: ""
                ChatComposables.MessageScreen(jobId, isFromJobDetail, isThankYouAlreadySent, isFromNotification, p1, 0)
                // isLoading.value is cast to Boolean, so a null or non-Boolean value throws here
                // rather than hiding the overlay.
                ChatComponents.progressOverlay(6, p1, null, captured.isLoading.value as Boolean)
            } else p1.skipToGroupEnd()
            Unit
        }

        // Unlike the other composable kinds this body has no skip check and ignores p2, always
        // passing updateChangedFlags(1) as the flags.
        11 -> {
            val msg = target as Message
            val composer = p1 as Composer
            p2 as Int
            ChatComposables.CompanyLabel(msg, composer, ComposeRuntime.updateChangedFlags(1))
            Unit
        }

        // Here p1 is a position Int and p2 a nullable String that is only cast to check its type;
        // the body returns null, not Unit.
        12 -> {
            val it = target as JobProgressActivity
            val position = p1 as Int
            p2 as String?
            it.runOnUiThread(ClickListenerFactory(it, position, 8))
            null
        }

        // The viewModel is read twice; the first read feeds collectAsState and the second is
        // passed to JobScoreContent as its first argument.
        13 -> {
            val captured = target as JobScoreActivity
            p1 as Composer
            val changed = p2 as Int
            if (p1.shouldExecute(changed and 1, changed and 3 != 2)) {
                val p = captured.viewModel
                // The collected state is read right away; it stays null until the score arrives.
                val currentPricePrediction = ComposeRuntime.collectAsState(p.uiStateFlow, p1, 0)
                val messageOnClick = captured.viewModel
                val currentPricePrediction2 = currentPricePrediction.value as PricePrediction?
                val hostedAccountId = p1.changed(captured).let { changed ->
                    val cached = p1.rememberedValue()
                    if (changed || cached === ComposerEmpty.Empty) {
                        JobScoreListener(captured, 0).also { p1.updateRememberedValue(it) }
                    } else cached
                }
                // The JobScoreListener blocks differ only by their index 0 to 3, and each takes
                // its own slot, so adding one in the middle shifts every later cached listener.
                val paymentMode7aClicked = p1.changed(captured).let { changed ->
                    val cached = p1.rememberedValue()
                    if (changed || cached === ComposerEmpty.Empty) {
                        JobScoreListener(captured, 1).also { p1.updateRememberedValue(it) }
                    } else cached
                }
                val paymentMode7pClicked = p1.changed(captured).let { changed ->
                    val cached = p1.rememberedValue()
                    if (changed || cached === ComposerEmpty.Empty) {
                        JobScoreListener(captured, 2).also { p1.updateRememberedValue(it) }
                    } else cached
                }
                val paymentMode7rClicked = p1.changed(captured).let { changed ->
                    val cached = p1.rememberedValue()
                    if (changed || cached === ComposerEmpty.Empty) {
                        JobScoreListener(captured, 3).also { p1.updateRememberedValue(it) }
                    } else cached
                }
                // Unlike the four listeners above, this one is cast to a one-argument function,
                // because content expects a callback that receives a value.
                val paymentInstantTransferClicked = p1.changed(captured).let { changed ->
                    val cached = p1.rememberedValue()
                    if (changed || cached === ComposerEmpty.Empty) {
                        SelectionListenerFactory(captured, 2).also { p1.updateRememberedValue(it) }
                    } else cached
                }
                // All six callbacks come from remembered slots, so recompositions with an
                // unchanged captured activity pass the same instances.
                JobScoreContent.content(
                    messageOnClick, currentPricePrediction2,
                    hostedAccountId as () -> Unit,
                    paymentMode7aClicked as () -> Unit,
                    paymentMode7pClicked as () -> Unit,
                    paymentMode7rClicked as () -> Unit,
                    paymentInstantTransferClicked as (Any?) -> Unit,
                    p1, 0)
            } else p1.skipToGroupEnd()
            Unit
        }

        // Same shape as kind 12, but for JobDetailsActivity, with a BadgeUpdateTask built from the
        // position and 1.
        18 -> {
            val it = target as JobDetailsActivity
            val position = p1 as Int
            p2 as String?
            it.runOnUiThread(BadgeUpdateTask(it, position, 1))
            null
        }

        // The single remembered callback is cast to (Any?) -> Unit for ScheduleJobScreen.
        19 -> {
            val captured = target as ScheduleJobActivity
            p1 as Composer
            val changed = p2 as Int
            if (p1.shouldExecute(changed and 1, changed and 3 != 2)) {
                val messageOnClick = p1.changed(captured).let { changed ->
                    val cached = p1.rememberedValue()
                    if (changed || cached === ComposerEmpty.Empty) {
                        a_2(6, captured).also { p1.updateRememberedValue(it) }
                    } else cached
                }
                p1.invokeComposable { ScheduleJobScreen(messageOnClick as (Any?) -> Unit) }
                ChatComponents.progressOverlay(6, p1, null, captured.isLoading.value as Boolean)
            } else p1.skipToGroupEnd()
            Unit
        }

        // Each pass that is not skipped rewrites jobId, showQuotes and completeProvider on the
        // activity from its intent before the screen reads them.
        21 -> {
            val captured = target as NTEIncreaseRequestedActivity
            p1 as Composer
            val changed = p2 as Int
            if (p1.shouldExecute(changed and 1, changed and 3 != 2)) {
                // Absent extras give jobId -1L and false for both flags, so the screen then gets
                // onsiteApproval = false and autoApprovable = false.
                captured.jobId = captured.intent.getLongExtra("intent_job_id", -1L)
                captured.showQuotes = captured.intent.getBooleanExtra("intent_onsite_approval", false)
                captured.completeProvider = captured.intent.getBooleanExtra("intent_nte_increase_auto_approvable", false)
                val onsiteApproval = captured.showQuotes
                val autoApprovable = captured.completeProvider
                // onBack is keyed only on captured, so a new activity instance replaces the cached
                // DeferredAction.
                val onBack = p1.changed(captured).let { changed ->
                    val cached = p1.rememberedValue()
                    if (changed || cached === ComposerEmpty.Empty) {
                        DeferredAction(11, captured).also { p1.updateRememberedValue(it) }
                    } else cached
                }
                NteIncreaseScreens.nteIncreaseScreen(0, p1, onBack as () -> Unit, onsiteApproval, autoApprovable)
            } else p1.skipToGroupEnd()
            Unit
        }

        // A missing job number extra becomes an empty string, and a missing job id becomes -1L.
        22 -> {
            val captured = target as OnsiteQuoteDecisionActivity
            p1 as Composer
            val changed = p2 as Int
            if (p1.shouldExecute(changed and 1, changed and 3 != 2)) {
                val jobId = captured.intent.getLongExtra("intent_job_id", -1L)
                val jobNo = captured.intent.getStringExtra("intent_job_no") ?: ""
                val onOpenJobClick = p1.changed(captured).let { changed ->
                    val cached = p1.rememberedValue()
                    if (changed || cached === ComposerEmpty.Empty) {
                        DeferredAction(12, captured).also { p1.updateRememberedValue(it) }
                    } else cached
                }
                // These two actions are keyed on both jobId and captured with or, so a change in
                // either rebuilds them; for example the same activity with a new jobId gets fresh
                // QuoteDecisionAction objects carrying the new id.
                val nteDisputeRow = (p1.changed(jobId) or p1.changed(captured)).let { changed ->
                    val cached = p1.rememberedValue()
                    if (changed || cached === ComposerEmpty.Empty) QuoteDecisionAction(jobId, captured, 0).also { p1.updateRememberedValue(it) }
                    else cached
                }
                val approvedLabourAmount = (p1.changed(jobId) or p1.changed(captured)).let { changed ->
                    val cached = p1.rememberedValue()
                    if (changed || cached === ComposerEmpty.Empty) QuoteDecisionAction(jobId, captured, 1).also { p1.updateRememberedValue(it) }
                    else cached
                }
                // QuoteSheet receives the three remembered callbacks followed by jobNo, in that
                // order.
                p1.invokeComposable { PlaceholderBuilder.QuoteSheet(
                    onOpenJobClick as () -> Unit,
                    nteDisputeRow as () -> Unit,
                    approvedLabourAmount as () -> Unit,
                    jobNo) }
            } else p1.skipToGroupEnd()
            Unit
        }

        // Four callbacks are remembered in a fixed order: three CalraTorAction objects with
        // indexes 0 to 2, then one CalraTorCallback.
        28 -> {
            val captured = target as CalraTorActivity
            p1 as Composer
            val changed = p2 as Int
            if (p1.shouldExecute(changed and 1, changed and 3 != 2)) {
                val viewModel = captured.viewModel
                val quoteAcceptedActionPerformed = p1.changed(captured).let { changed ->
                    val cached = p1.rememberedValue()
                    if (changed || cached === ComposerEmpty.Empty) CalraTorAction(captured, 0).also { p1.updateRememberedValue(it) } else cached
                }
                val quoteRejectedActionPerformed = p1.changed(captured).let { changed ->
                    val cached = p1.rememberedValue()
                    if (changed || cached === ComposerEmpty.Empty) CalraTorAction(captured, 1).also { p1.updateRememberedValue(it) } else cached
                }
                val quoteChatActionPerformed = p1.changed(captured).let { changed ->
                    val cached = p1.rememberedValue()
                    if (changed || cached === ComposerEmpty.Empty) CalraTorAction(captured, 2).also { p1.updateRememberedValue(it) } else cached
                }
                // This is the only callback in this branch cast to a one-argument function,
                // matching the last parameter of CalraTorScreen.
                val onQuoteRejected = p1.changed(captured).let { changed ->
                    val cached = p1.rememberedValue()
                    if (changed || cached === ComposerEmpty.Empty) CalraTorCallback(captured, 0).also { p1.updateRememberedValue(it) } else cached
                }
                p1.invokeComposable { CalraTorScreen(
                    viewModel,
                    quoteAcceptedActionPerformed as () -> Unit,
                    quoteRejectedActionPerformed as () -> Unit,
                    quoteChatActionPerformed as () -> Unit,
                    onQuoteRejected as (Any?) -> Unit) }
            } else p1.skipToGroupEnd()
            Unit
        }

        else -> {
            // Reached by every unlisted kind, including any future or mistaken one.
            val captured = target as QuoteSubmittedActivity
            p1 as Composer
            val changed = p2 as Int
            if (p1.shouldExecute(changed and 1, changed and 3 != 2)) {
                val viewModel = captured.viewModel
                // back, close and startQuoteSubmission are QuoteSubmittedAction objects with
                // indexes 0, 1 and 2, each cached in its own slot in that order.
                val back = p1.changed(captured).let { changed ->
                    val cached = p1.rememberedValue()
                    if (changed || cached === ComposerEmpty.Empty) QuoteSubmittedAction(captured, 0).also { p1.updateRememberedValue(it) } else cached
                }
                val close = p1.changed(captured).let { changed ->
                    val cached = p1.rememberedValue()
                    if (changed || cached === ComposerEmpty.Empty) QuoteSubmittedAction(captured, 1).also { p1.updateRememberedValue(it) } else cached
                }
                val startQuoteSubmission = p1.changed(captured).let { changed ->
                    val cached = p1.rememberedValue()
                    if (changed || cached === ComposerEmpty.Empty) QuoteSubmittedAction(captured, 2).also { p1.updateRememberedValue(it) } else cached
                }
                // viewModel is read outside the remembered blocks, so each pass that is not
                // skipped gives DallaNixScreen the activity's current viewModel.
                p1.invokeComposable { DallaNixScreen(viewModel, back as () -> Unit, close as () -> Unit, startQuoteSubmission as () -> Unit) }
            } else p1.skipToGroupEnd()
            Unit
        }
    }
}
