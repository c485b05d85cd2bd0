package app.compose.wrap

import android.app.RemoteAction
import android.graphics.RectF
import android.view.textclassifier.TextClassification
import androidx.lifecycle.a1_2
import app.action.QuoteDecisionAction
import app.availability.model.PricePrediction
import ui.state.CameraScreenState
import app.camera.screen.ScreenBinder
import app.chat.ui.ChatComposables
import app.collection.ObjectSet
import app.compose.checks.Preconditions
import app.compose.collection.ScatterSetWrapper
import app.compose.remember.SnapshotCallbackHolder
import app.compose.saveable.SaverScope
import app.compose.saveable.StateSaver
import app.compose.snapshot.ChangeSet
import app.compose.snapshot.MutableStateImpl
import app.compose.snapshot.ObserverGuard
import app.compose.snapshot.RectBounds
import app.compose.state.ApiStateHolder
import app.compose.state.ComposeRuntime
import app.compose.state.ComposeStateHolder
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Composer.Companion as ComposerEmpty
import app.compose.state.ComposerImpl
import app.compose.state.ErrorRecord
import app.compose.state.ObserverRecord
import app.compose.state.ScopeUpdate
import app.compose.state.SnapshotPolicy
import app.compose.state.StateHolderValue
import app.compose.state.StateLifecycle
import app.compose.state.Unexpected
import app.coroutines.PendingContinuation
import app.coroutines.channels.ChangeChannel
import app.coroutines.channels.ProducerChannel
import app.datepicker.DateChecks
import app.datepicker.DateHolder
import app.datepicker.ListCompanionHolder
import app.db.entities.Message2
import app.dispatch.DeepLinkHolder
import app.dispatch5.Callbacks
import app.dispatch5.ListCompanionKt
import app.dispatch5.ObserverRegistry
import androidx.compose.ui.geometry.Offset as RectHolder
import app.graphics.EventLog
import app.input.InputEvent
import app.brinodor.listeners.JobScoreListener
import app.brinodor.listeners.SelectionListenerFactory
import app.brinodor.screen.JobScoreContent
import app.brinodor.ui.DeferredAction
import app.jobdetail.handlers.BadgeUpdateTask
import app.jobs.bindings.ChatComponents
import app.layout.align.GridColumns
import app.layout.align.GridSizes
import app.layout.alignment.ComposeFunction3
import app.layout.alignment.IntLongFunction
import app.layout.alignment.LongFunction3
import app.layout.spec.GridSpec
import app.nte.ui.PlaceholderBuilder
import app.onsite.screen.NteIncreaseScreens
import app.quote.callbacks.CalraTorAction
import app.quote.callbacks.CalraTorCallback
import app.quote.callbacks.QuoteSubmittedAction
import app.calrator.CalraTorScreens
import app.dallanix.DallaNixScreenKt
import app.resources.StringResourceHolder
import app.ui.datetime.ScheduleComposablesKt
import app.ui.lambda.DialogNavigatorImpl
import app.brinodor.listeners.ClickListenerFactory
import app.utils.Constraints
import app.utils.DisplayInfo
import app.utils.IntSize
import app.utils.IntSizeValue
import app.utils.LayoutDirection
import com.google.android.gms.internal.measurement.b4_2
import com.google.android.gms.internal.measurement.e4_2
import com.pelnelor.lulaprovider.activities.camera.CameraActivity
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
import java.util.ArrayList

/**
 * Two-argument lambda shared by many call sites: [kind] selects the body and
 * [target] holds the captured value (activity, state holder, etc.).
 */
class ComposeLambdaDispatcher(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
) : Function2<Any?, Any?, Any?> {

    /**
     * The middle Int is not stored. Only kindIn selects the body.
     */
    constructor(target: Any?, secondary: Int, kindIn: Int) : this(kindIn, target)

    /**
     * The GridColumns argument is not stored. This constructor always builds kind 7 around the
     * HomeScreen.
     */
    constructor(ignored: GridColumns, home: HomeScreen) : this(7, home)

    /**
     * Each kind expects fixed types for target, p1 and p2. Pairing a kind with the wrong target or
     * arguments fails with a ClassCastException at the first cast.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? = when (kind) {
        0 -> (target as ComposeFunction3).apply3(0, p1 as Int, p2 as LayoutDirection)

        1 -> {
            val captured = target as IntLongFunction
            val constraints = p1 as IntSize
            val layoutDirection = p2 as LayoutDirection
            // The incoming width is the high 32 bits of packedValue. The result puts the computed
            // width in the high 32 bits and 0 in the low 32 bits. For example, a width of 500
            // gives (500L shl 32).
            val width = captured.apply3(0, (constraints.packedValue shr 32).toInt(), layoutDirection)
            IntSizeValue((width.toLong() shl 32) or (0L and 0xffffffffL))
        }

        2 -> {
            val captured = target as LongFunction3
            val constraints = p1 as IntSize
            val layoutDirection = p2 as LayoutDirection
            // The packed size is passed through unchanged and the result is wrapped as-is.
            IntSizeValue(captured.apply3(0L, constraints.packedValue, layoutDirection))
        }

        3 -> {
            val captured = target as SnapshotCallbackHolder
            p1 as Int
            // A record can match more than one of these checks, and each matching check runs. An
            // ObserverRecord is also added to the pending set, which is created on first use.
            if (p2 is ObserverRecord) {
                var set = captured.pendingRecords
                if (set == null) { set = ObjectSet(); captured.pendingRecords = set }
                set.plusAssign(p2)
                captured.records.add(p2)
            }
            if (p2 is ErrorRecord) captured.handleRecord(p2)
            if (p2 is ScopeUpdate) p2.update()
            Unit
        }

        4 -> {
            val captured = target as ComposeStateHolder
            val changed = p1 as Set<Any?>
            val redundantObjects = p2 as ChangeSet?
            var continuation: Any? = null
            // Recording the changes and taking the continuation happen together under stateLock.
            // The resume below runs after the lock is released, so resumed code never runs while
            // this thread holds stateLock.
            synchronized(captured.stateLock) {
                // Below Idle the changes are dropped and no continuation is taken.
                if ((captured.stateFlow.value as StateLifecycle) >= StateLifecycle.Idle) {
                    val out = captured.changedObjects
                    if (changed is ScatterSetWrapper) {
                        val scatter = changed.set
                        val elements = scatter.elements
                        val metadata = scatter.metadata
                        // The final metadata word is never scanned. An empty metadata array gives
                        // -1 here, and nothing is added.
                        val lastIndex = metadata.size - 2
                        if (lastIndex >= 0) {
                            var i = 0
                            while (true) {
                                var slot = metadata[i]
                                // Only groups that hold at least one occupied slot are scanned.
                                if (((slot.inv() shl 7) and slot and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                                    // This gives 8 for every word before lastIndex and 7 for the
                                    // word at lastIndex, because the sign bit of (i -
                                    // lastIndex).inv() is clear only while i < lastIndex. For
                                    // example, with lastIndex 2 and i 2, the count is 8 - 1 = 7.
                                    val count = 8 - ((i - lastIndex).inv() ushr 31)
                                    for (j in 0 until count) {
                                        if ((slot and 0xffL) < 128L) {
                                            val any = elements[(i shl 3) + j]
                                            // An ObserverGuard is recorded only if it has read
                                            // kind 1. Any other object is always recorded.
                                            if (any !is ObserverGuard || any.hasReadKind(1)) out.add(any)
                                        }
                                        slot = slot shr 8
                                    }
                                    // Only the word at lastIndex scans fewer than 8 slots, so this
                                    // exit and the i == lastIndex check both end the loop after
                                    // the last word.
                                    if (count != 8) break
                                }
                                if (i == lastIndex) break
                                i++
                            }
                        }
                    } else {
                        for (any in changed) {
                            if (any is ObserverGuard && !any.hasReadKind(1)) continue
                            out.add(any)
                        }
                    }
                    continuation = captured.takeContinuation()
                }
            }
            if (continuation != null) {
                (continuation as PendingContinuation).resumeWith(Result.success(Unit))
            }
            Unit
        }

        5 -> {
            val captured: ProducerChannel = target as ChangeChannel
            val changed = p1 as Set<Any?>
            val redundantObjects = p2 as ChangeSet?
            if (changed is ScatterSetWrapper) {
                val scatter = changed.set
                val elements = scatter.elements
                val metadata = scatter.metadata
                val lastIndex = metadata.size - 2
                if (lastIndex >= 0) {
                    var i = 0
                    while (true) {
                        var slot = metadata[i]
                        // Only groups that hold at least one occupied slot are scanned.
                        if (((slot.inv() shl 7) and slot and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                            val count = 8 - ((i - lastIndex).inv() ushr 31)
                            for (j in 0 until count) {
                                if ((slot and 0xffL) < 128L) {
                                    val any = elements[(i shl 3) + j]
                                    // Kind 5 is the same scan as kind 4, with read kind 4 instead
                                    // of 1. The whole changed set is sent once, on the first
                                    // qualifying element, and the return stops the scan. A set
                                    // with no qualifying element sends nothing.
                                    if (any !is ObserverGuard || any.hasReadKind(4)) {
                                        captured.trySend(changed)
                                        return Unit
                                    }
                                }
                                slot = slot shr 8
                            }
                            if (count != 8) break
                        }
                        if (i == lastIndex) break
                        i++
                    }
                }
                return Unit
            }
            // For non-scatter sets the rule is the same: at most one send of the whole set, and
            // only if some element is not a guard or has read kind 4.
            for (any in changed) {
                if (any is ObserverGuard && !any.hasReadKind(4)) continue
                captured.trySend(changed)
                break
            }
            Unit
        }

        6 -> {
            val spec = target as GridSpec
            val left = p1 as RectF
            val right = p2 as RectF
            val leftR = EventLog.toRect(left)
            val rightR = EventLog.toRect(right)
            when (spec.kind) {
                // For spec kind 15 the test is whether the rectangles overlap at all. Every other
                // kind tests whether the left rectangle's center lies inside the right one.
                15 -> leftR.intersects(rightR)
                else -> rightR.contains(leftR.center())
            }
        }

        7 -> {
            val captured = target as HomeScreen
            val holder = p1 as DisplayInfo
            val constraints = p2 as Constraints
            // The width has to be bounded because it is divided into three columns. An unbounded
            // maxWidth reaches Preconditions.fail here.
            if (Constraints.maxWidth(constraints.packedValue) == Integer.MAX_VALUE) {
                Preconditions.fail("LazyVerticalGrid's width should be bound by parent.")
            }
            val maxWidth = Constraints.maxWidth(constraints.packedValue)
            // Spacing is subtracted twice, once for each of the two gaps between three columns.
            // For example, maxWidth 1000 and a spacing of 10px give 1000 - 20 = 980.
            val totalSpacePx = maxWidth - holder.roundToPx(captured.getSpacing_D9Ej5fM()) * 2
            // The remainder goes one pixel at a time to the leading columns, so the sizes always
            // sum to totalSpacePx. For 980 this gives base 326 and rem 2, so the sizes are 327,
            // 327 and 326.
            val base = totalSpacePx / 3; val rem = totalSpacePx % 3
            val sizes = ArrayList<Int>(3).apply {
                for (i in 0 until 3) add(base + if (i < rem) 1 else 0)
            }
            val resultSizes = sizes.toIntArray()
            // The positions array starts at zero and is filled by arrange, using left-to-right
            // order.
            val positions = IntArray(resultSizes.size)
            captured.arrange(holder, maxWidth, resultSizes, LayoutDirection.Ltr, positions)
            GridSizes(resultSizes, positions)
        }

        8 -> {
            val captured = target as DialogNavigatorImpl
            val composer = p1 as Composer
            p2 as Int
            // Every forwarded call passes updateChangedFlags(1) and ignores the incoming Int.
            b4_2.b(captured, composer, ComposeRuntime.updateChangedFlags(1))
            Unit
        }

        9 -> {
            val captured = target as CameraActivity
            p1 as ComposerImpl
            val changed = p2 as Int
            // When shouldExecute returns false, skipToGroupEnd is called in place of the body, so
            // the group is still closed.
            if (p1.shouldExecute(changed and 1, changed and 3 != 2)) {
                // Each remembered callback is rebuilt only when the activity instance changes or
                // nothing has been cached yet. Otherwise the cached instance is reused.
                val onNteIncreaseRequested = p1.changed(captured).let { changed ->
                    val cached = p1.rememberedValue()
                    if (changed || cached === ComposerEmpty.Empty) {
                        DeepLinkHolder(27, captured).also { p1.updateRememberedValue(it) }
                    } else cached
                }
                val sessionCodeClicked = p1.changed(captured).let { changed ->
                    val cached = p1.rememberedValue()
                    if (changed || cached === ComposerEmpty.Empty) {
                        a1_2(16, captured).also { p1.updateRememberedValue(it) }
                    } else cached
                }
                ScreenBinder.bind(
                    onNteIncreaseRequested as (Any?) -> Unit,
                    sessionCodeClicked as () -> Unit,
                    captured.viewModel, p1, 0)
                ChatComponents.progressOverlay(6, p1, null, (captured.viewModel.uiState.value as CameraScreenState).isLoading)
            } else p1.skipToGroupEnd()
            Unit
        }

        10 -> {
            val captured = target as MessagesActivity
            p1 as ComposerImpl
            val changed = p2 as Int
            if (p1.shouldExecute(changed and 1, changed and 3 != 2)) {
                // A missing job id reads as -1, and a missing "notification" extra reads as the
                // empty string.
                val jobId = captured.intent.getLongExtra("intent_job_id", -1L)
                val isFromJobDetail = captured.intent.getBooleanExtra("intent_is_from_job_detail", false)
                val isFromNotification = captured.intent.getBooleanExtra("intent_is_from_notification", false)
                val isThankYouAlreadySent = captured.intent.getStringExtra("notification") ?: ""
                ChatComposables.messagesScreen(jobId, isFromJobDetail, isThankYouAlreadySent, isFromNotification, p1, 0)
                ChatComponents.progressOverlay(6, p1, null, captured.isLoading.value as Boolean)
            } else p1.skipToGroupEnd()
            Unit
        }

        11 -> {
            val msg = target as Message2
            val composer = p1 as Composer
            p2 as Int
            ChatComposables.messageItem(msg, composer, ComposeRuntime.updateChangedFlags(1))
            Unit
        }

        12 -> {
            val it = target as JobProgressActivity
            val position = p1 as Int
            p2 as String?
            it.runOnUiThread(ClickListenerFactory(it, position, 8))
            null
        }

        13 -> {
            val captured = target as JobScoreActivity
            p1 as ComposerImpl
            val changed = p2 as Int
            if (p1.shouldExecute(changed and 1, changed and 3 != 2)) {
                val p = captured.viewModel
                // The collected state is read right away and cast to PricePrediction, so the flow
                // must hold that type.
                val currentPricePrediction = ComposeRuntime.collectAsState(p.uiStateFlow, p1, 0)
                val messageOnClick = captured.viewModel
                val currentPricePrediction2 = currentPricePrediction.value as PricePrediction
                val hostedAccountId = p1.changed(captured).let { changed ->
                    val cached = p1.rememberedValue()
                    if (changed || cached === ComposerEmpty.Empty) {
                        JobScoreListener(captured, 0).also { p1.updateRememberedValue(it) }
                    } else cached
                }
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
                val paymentInstantTransferClicked = p1.changed(captured).let { changed ->
                    val cached = p1.rememberedValue()
                    if (changed || cached === ComposerEmpty.Empty) {
                        SelectionListenerFactory(captured, 2).also { p1.updateRememberedValue(it) }
                    } else cached
                }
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

        14 -> {
            val delegated = target as DateHolder
            p1 as SaverScope?
            val millis = p2 as Long
            // A millis value that DateChecks rejects yields null rather than the value.
            if (DateChecks.isValid(delegated, millis)) millis else null
        }

        15 -> {
            val holder = target as ListCompanionHolder
            val composer = p1 as Composer
            p2 as Int
            ListCompanionKt.render(holder, composer, ComposeRuntime.updateChangedFlags(1))
            Unit
        }

        16 -> {
            val callbacks = target as Callbacks
            p1 as InputEvent?
            callbacks.onDrag((p2 as RectHolder).packedValue)
            Unit
        }

        17 -> {
            val registry = target as ObserverRegistry
            val composer = p1 as Composer
            p2 as Int
            registry.content(composer, ComposeRuntime.updateChangedFlags(1))
            Unit
        }

        18 -> {
            val it = target as JobDetailsActivity
            val position = p1 as Int
            p2 as String?
            it.runOnUiThread(BadgeUpdateTask(it, position, 1))
            null
        }

        19 -> {
            val captured = target as ScheduleJobActivity
            p1 as ComposerImpl
            val changed = p2 as Int
            if (p1.shouldExecute(changed and 1, changed and 3 != 2)) {
                val messageOnClick = p1.changed(captured).let { changed ->
                    val cached = p1.rememberedValue()
                    if (changed || cached === ComposerEmpty.Empty) {
                        a_2(6, captured).also { p1.updateRememberedValue(it) }
                    } else cached
                }
                ScheduleComposablesKt.scheduleScreen(messageOnClick as (Any?) -> Unit, p1, 0)
                ChatComponents.progressOverlay(6, p1, null, captured.isLoading.value as Boolean)
            } else p1.skipToGroupEnd()
            Unit
        }

        20 -> {
            val captured = target as StateSaver
            val scope = p1 as SaverScope
            val state = p2 as StateHolderValue?
            if (state !is MutableStateImpl) {
                throw IllegalArgumentException(
                    "If you use a custom MutableState implementation you have to write a custom Saver and pass it as a saver param to rememberSaveable()")
            }
            // When the wrapped saver returns null, nothing is saved for this state.
            val savedValue = captured.save(scope, state.value)
                ?: return null
            // The saved value keeps the original state's snapshot policy.
            ApiStateHolder(savedValue, state.policy() as SnapshotPolicy)
        }

        21 -> {
            val captured = target as NTEIncreaseRequestedActivity
            p1 as ComposerImpl
            val changed = p2 as Int
            if (p1.shouldExecute(changed and 1, changed and 3 != 2)) {
                // The intent extras are read again into the activity fields on every run that
                // executes, before the screen uses them.
                captured.jobId = captured.intent.getLongExtra("intent_job_id", -1L)
                captured.isOnsiteApproval = captured.intent.getBooleanExtra("intent_onsite_approval", false)
                captured.isAutoApprovable = captured.intent.getBooleanExtra("intent_nte_increase_auto_approvable", false)
                val onsiteApproval = captured.isOnsiteApproval
                val autoApprovable = captured.isAutoApprovable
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

        22 -> {
            val captured = target as OnsiteQuoteDecisionActivity
            p1 as ComposerImpl
            val changed = p2 as Int
            if (p1.shouldExecute(changed and 1, changed and 3 != 2)) {
                // A missing job id reads as -1 and a missing job number as the empty string. Both
                // are passed on without any check.
                val jobId = captured.intent.getLongExtra("intent_job_id", -1L)
                val jobNo = captured.intent.getStringExtra("intent_job_no") ?: ""
                val onOpenJobClick = p1.changed(captured).let { changed ->
                    val cached = p1.rememberedValue()
                    if (changed || cached === ComposerEmpty.Empty) {
                        DeferredAction(12, captured).also { p1.updateRememberedValue(it) }
                    } else cached
                }
                // `or` is used instead of `||` so that both changedLong(jobId) and
                // changed(captured) are evaluated on every run. The callback is rebuilt when
                // either the job id or the activity instance differs.
                val nteDisputeRow = (p1.changedLong(jobId) or p1.changed(captured)).let { changed ->
                    val cached = p1.rememberedValue()
                    if (changed || cached === ComposerEmpty.Empty) QuoteDecisionAction(jobId, captured, 0).also { p1.updateRememberedValue(it) }
                    else cached
                }
                val approvedLabourAmount = (p1.changedLong(jobId) or p1.changed(captured)).let { changed ->
                    val cached = p1.rememberedValue()
                    if (changed || cached === ComposerEmpty.Empty) QuoteDecisionAction(jobId, captured, 1).also { p1.updateRememberedValue(it) }
                    else cached
                }
                PlaceholderBuilder.decisionScreen(
                    onOpenJobClick as () -> Unit,
                    nteDisputeRow as () -> Unit,
                    approvedLabourAmount as () -> Unit,
                    jobNo, p1, 0)
            } else p1.skipToGroupEnd()
            Unit
        }

        23 -> {
            val chars = target as CharArray
            // The search starts at the index in p2 and is case-sensitive. A match returns its
            // index with a length of 1, and no match returns null.
            val idx = (p1 as CharSequence).indexOfAny(chars, p2 as Int, false)
            if (idx < 0) null else idx to 1
        }

        24 -> {
            val holder = target as RectBounds
            val set = p1 as Set<Any?>
            val changed = p2 as ChangeSet?
            while (true) {
                val current = holder.pendingChanges.get()
                val next: Collection<Any?> = when (current) {
                    null -> set
                    is Set<*> -> e4_2.u(arrayOf<Set<*>>(current, set))
                    is List<*> -> (current as Collection<Any?>) + e4_2.t(set)
                    else -> Unexpected.fail("Unexpected notification")
                }
                // Retrying stays in this inner loop only while the stored value is still the one
                // `next` was built from. If another thread replaced it, the outer loop rebuilds
                // `next` from the new value, so no notification is lost.
                do {
                    if (holder.pendingChanges.compareAndSet(current, next)) {
                        // The executor receives the drain action only when drainChanges returns
                        // true after a successful store.
                        if (holder.drainChanges()) holder.executor.invoke(DeferredAction(15, holder))
                        return Unit
                    }
                } while (holder.pendingChanges.get() === current)
            }
        }

        25 -> {
            val descriptor = target as StringResourceHolder
            val composer = p1 as Composer
            p2 as Int
            composer as ComposerImpl
            // The replace group is opened before the text is read and closed right after, so the
            // composer's group nesting stays balanced.
            composer.startReplaceGroup(666084174)
            descriptor.text.also { composer.endGroup(false) }
        }

        26 -> {
            val classification = target as TextClassification
            val composer = p1 as Composer
            (p2 as Int).toInt()
            composer as ComposerImpl
            composer.startReplaceGroup(950061013)
            classification.label.toString().also { composer.endGroup(false) }
        }

        27 -> {
            val remoteAction = target as RemoteAction
            val composer = p1 as Composer
            (p2 as Int).toInt()
            composer as ComposerImpl
            composer.startReplaceGroup(-1376593684)
            remoteAction.title.toString().also { composer.endGroup(false) }
        }

        28 -> {
            val captured = target as CalraTorActivity
            p1 as ComposerImpl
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
                val onQuoteRejected = p1.changed(captured).let { changed ->
                    val cached = p1.rememberedValue()
                    if (changed || cached === ComposerEmpty.Empty) CalraTorCallback(captured, 0).also { p1.updateRememberedValue(it) } else cached
                }
                CalraTorScreens.screen(
                    viewModel,
                    quoteAcceptedActionPerformed as () -> Unit,
                    quoteRejectedActionPerformed as () -> Unit,
                    quoteChatActionPerformed as () -> Unit,
                    onQuoteRejected as (Any?) -> Unit,
                    p1, 0)
            } else p1.skipToGroupEnd()
            Unit
        }

        else -> {
            val captured = target as QuoteSubmittedActivity
            p1 as ComposerImpl
            val changed = p2 as Int
            if (p1.shouldExecute(changed and 1, changed and 3 != 2)) {
                val viewModel = captured.viewModel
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
                DallaNixScreenKt.screen(viewModel, back as () -> Unit, close as () -> Unit, startQuoteSubmission as () -> Unit, p1, 0)
            } else p1.skipToGroupEnd()
            Unit
        }
    }
}
