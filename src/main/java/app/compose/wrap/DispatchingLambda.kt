package app.compose.wrap

import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import app.analytics.MediaListener
import app.availability.model.Job
import app.availability.model.PriceRange
import app.booking.PaymentSummaryViewModel
import app.chat.model.SyncRequest
import app.chat.ui.ChatComposables
import app.dispatch5.SwitchLambda
import app.compose.errors.StaticHelper
import app.compose.fields.FlowUtils
import app.compose.gestures.ScrollDelegate
import app.compose.grid.SizeResult
import app.compose.input.FieldState
import app.compose.runtime.ComposableLambda
import app.compose.lambda.Store
import app.compose.lazy.LazyItems
import app.compose.lazy.MediaState
import app.compose.lazy.SlotHolder
import app.compose.lazy.SuspendContext
import app.compose.lazy.SuspendWrapper
import app.compose.lazy.Table
import app.compose.lazy.UnitPicker
import app.compose.measure.RangeScope
import app.compose.measure.ScopeHolder
import androidx.compose.ui.Modifier as ComposeModifier
import app.compose.scroll.ScrollState
import app.compose.slots.SlotContent
import app.compose.slots.SlotRenderer
import app.compose.staggered.StaggeredGridState
import app.compose.state.ComposeRuntime
import androidx.compose.runtime.Composer
import app.compose.state.ComposerImpl
import app.compose.state.ComposerMarkers
import app.compose.state.FloatState
import app.compose.state.FlowTarget
import app.compose.state.IgnoredEntry
import app.compose.state.ObserverHolder
import app.compose.state.ReleasableEntry
import app.compose.state.ScopeEntry
import app.compose.state.SlotWriter
import app.compose.support.DispatchingAction
import app.compose.support.DispatchingCallback
import app.compose.support.DispatchingSuspendLambda
import app.compose.support.StringResources
import app.compose.unit.Density
import app.compose.unit.LayoutDirection
import app.compose.unit.ResultArg
import app.core.UnitResult
import app.coroutines.CoroutineLauncher
import app.coroutines.CoroutineScopeHolder
import app.db.entities.Message2
import app.files.ListUtils
import app.flow.ActionCallback
import app.flow.BinaryFunction
import app.flow.ValueCallback
import app.location.internal.ItemClickListener
import app.brinodor.listeners.AmountFormatter
import app.brinodor.listeners.JsonFields
import app.jobs.bindings.ChatComponents
import app.jobs.detail.JobDetailSection
import app.jobsummary.JobSummaryKt
import api.response.MediaStatusQuery
import app.messages.JobMessagesViewModel
import app.support.ActivityLauncher
import app.paging.ActionInvoker
import app.pricing.PriceFormatter
import app.resources.StringResolver
import app.scope.ContextScope
import app.dispatch.ViewInflater
import crashlytics.report.AnalyticsUserRequest
import app.text.limit.LimitNotice
import app.text.menu.TextData
import app.text.menu.builder.MenuBuilder
import app.text.menu.model.ClosableScope
import app.text.menu.model.TextMenu
import app.text.menu.ui.ComposerTextMenu
import app.text.menu.ui.PainterHolder
import app.text.model.AnnotatedString
import app.text.model.TextRangeUtil
import app.text.selection.SelectionManager
import app.text.selection.SelectionMenu
import app.text.viewmodel.TextLimitViewModel
import app.ui.lambdas.ActivityLauncherStub
import app.tasks3.VersionCallbacks
import com.google.android.gms.internal.measurement.b4_2
import com.google.android.gms.internal.measurement.e4_2
import com.pelnelor.lulaprovider.R
import com.pelnelor.lulaprovider.activities.photo.VideoPlayerActivity
import com.pelnelor.lulaprovider.core.AppContext
import com.pelnelor.lulaprovider.services.ChatSyncService
import io.intercom.android.sdk.survey.ui.components.f_2
import kotlin.jvm.internal.u_2
import org.json.JSONObject
import java.util.ArrayList

// Two-argument callback whose body is chosen by caseIndex; the captured values are held in firstCapture and secondCapture.
class DispatchingLambda(
    @JvmField val caseIndex: Int,
    @JvmField val firstCapture: Any?,
    @JvmField val secondCapture: Any?,
) : BinaryFunction {

    /**
     * The leading Int is dropped; only the last three arguments are kept.
     */
    constructor(unused: Int, caseIndex: Int, firstCapture: Any?, secondCapture: Any?) :
        this(caseIndex, firstCapture, secondCapture)

    /**
     * Ignores the grid state and always builds case 9, with the padding as the first capture and
     * the arrangement as the second.
     */
    constructor(padding: Reference2, unusedState: StaggeredGridState, arrangement: HomeScreen) :
        this(9, padding, arrangement)

    /**
     * The argument order differs from the capture order: capture becomes firstCapture and content
     * becomes secondCapture, which is the layout cases 1 and 8 read.
     */
    constructor(content: ComposableLambda, capture: Any?, caseIndex: Int) :
        this(caseIndex, capture, content)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val emptyMarker = ComposerMarkers.empty
        val unitResult = UnitResult.VALUE
        val dispatchIndex = caseIndex
        // Every case casts its captures and arguments to fixed types, so a caseIndex paired with
        // captures of other types fails with a ClassCastException at the cast. Any index above 27
        // takes the else branch.
        return when (dispatchIndex) {
            0 -> {
                val measurePolicy = firstCapture as RangeScope
                val content = secondCapture as ComposableLambda
                val scope = p1 as ScopeHolder
                val constraints = p2 as ResultArg
                // The content is wrapped in a case 1 lambda so that the subcomposed slot gets the
                // scope built from these same constraints.
                val contentScope = MeasuredContentScope(scope, constraints.value)
                val scopedContent = DispatchingLambda(content, contentScope, 1)
                measurePolicy.measure(scope, scope.subcompose(ComposableLambda(scopedContent, true, -431986394), unitResult), constraints.value)
            }
            1 -> {
                val content = secondCapture as ComposableLambda
                val contentScope = firstCapture as MeasuredContentScope
                val composer = p1 as ComposerImpl
                val flags = p2 as Int
                // This check is repeated in every composable case. When shouldExecute is false the
                // body is skipped and the group is closed with skipToGroupEnd, so the slot table
                // stays balanced.
                if (composer.shouldExecute(flags and 1, (flags and 3) != 2)) {
                    content.invoke(contentScope, composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
                unitResult
            }
            2 -> {
                val store = firstCapture as Store
                val slotWriter = secondCapture as SlotWriter
                val slot = p1 as Int
                // Entries of any other type fall through untouched. Observer and scope entries are
                // removed from their slot before they are forgotten or released, while releasable
                // entries are only queued and left in place.
                when (p2) {
                    is ReleasableEntry -> {
                        store.releaseQueue.add(p2)
                    }
                    is IgnoredEntry -> {
                    }
                    is ObserverHolder -> {
                        ComposeRuntime.removeSlot(slotWriter, slot, p2)
                        store.forget(p2)
                    }
                    is ScopeEntry -> {
                        ComposeRuntime.removeSlot(slotWriter, slot, p2)
                        p2.release()
                    }
                }
                unitResult
            }
            3 -> {
                val callback = firstCapture as f_2
                val model = secondCapture as JobMessagesViewModel
                val messageID = p1 as? String
                val response = p2 as? String
                // If either argument is missing or not a String, or the response is empty, nothing
                // is parsed, but the callback below still runs.
                if (messageID != null && response != null) {
                    val str = response.takeIf { it.isNotEmpty() }
                    if (str != null) {
                        val jSONObject = JSONObject(str)
                        // Only a "no-access" response deletes the message and shows its media. The
                        // dialog flags are set only when a "message" field is present.
                        if (JsonFields.optString("type", jSONObject) == "no-access") {
                            val repository = model.messageRepository
                            CoroutineLauncher.launch(repository.scope as ContextScope, null, null, DispatchingSuspendLambda(repository, messageID, null, 27), 3)
                            model.uploadRepository?.mediaForMessage(messageID)?.let { model.showMedia(ArrayList(it)) }
                            JsonFields.optString("message", jSONObject)?.let {
                                model.showNoAccess.setValue(true)
                                model.noAccessMessage.setValue(it)
                            }
                        }
                    }
                }
                // This runs on every path, including null input and responses that are not
                // "no-access".
                callback.invoke()
                unitResult
            }
            4 -> {
                b4_2.e(firstCapture as List<*>, secondCapture as Collection<*>, p1 as Composer, ComposeRuntime.updateChangedFlags(1))
                unitResult
            }
            5 -> {
                e4_2.c(firstCapture as ApiStateHolder, secondCapture as ComposableLambda, p1 as Composer, ComposeRuntime.updateChangedFlags(1))
                unitResult
            }
            6 -> {
                val suspendContext = firstCapture as SuspendContext
                val slotHolder = secondCapture as SlotHolder
                val composer = p1 as ComposerImpl
                val flags = p2 as Int
                if (composer.shouldExecute(flags and 1, (flags and 3) != 2)) {
                    val table = suspendContext.provider.invoke() as Table
                    var index = slotHolder.lastIndex
                    val itemKey = slotHolder.key
                    // The cached index is reused while it is in range and still holds the same
                    // key. Otherwise the key is looked up again, and the cache is updated only
                    // when the key is found.
                    if (index >= table.itemCount() || table.keyAt(index) != itemKey) {
                        index = table.indexOf(itemKey)
                        if (index != -1) {
                            slotHolder.lastIndex = index
                        }
                    }
                    // An index of -1 means the key is no longer in the table. An empty replace
                    // group is still opened, so startReplaceGroup and endGroup stay paired on both
                    // branches.
                    if (index != -1) {
                        composer.startReplaceGroup(-1664741271)
                        LazyItems.itemContent(table, suspendContext.stateHolder, index, slotHolder.key, composer, 0)
                    } else {
                        composer.startReplaceGroup(-1668376610)
                    }
                    composer.endGroup(false)
                    val holderChanged = composer.changedInstance(slotHolder)
                    var disposeCallback = composer.rememberedValue()
                    // The dispose callback is rebuilt when a different holder instance arrives, so
                    // the effect never keeps a stale holder.
                    if (holderChanged || disposeCallback === emptyMarker) {
                        val callback = DispatchingCallback(17, slotHolder)
                        composer.updateRememberedValue(callback)
                        disposeCallback = callback
                    }
                    ComposeRuntime.disposableEffect(itemKey, disposeCallback as ValueCallback, composer)
                } else {
                    composer.skipToGroupEnd()
                }
                unitResult
            }
            7 -> {
                val suspendContext2 = firstCapture as SuspendContext
                val unitPicker = secondCapture as UnitPicker
                unitPicker.measure(SuspendWrapper(suspendContext2, p1 as ScopeHolder), (p2 as ResultArg).value)
            }
            8 -> {
                val content = secondCapture as ComposableLambda
                val mediaState = firstCapture as MediaState
                val composer = p1 as ComposerImpl
                val flags = p2 as Int
                if (composer.shouldExecute(flags and 1, (flags and 3) != 2)) {
                    content.invoke(mediaState, composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
                unitResult
            }
            9 -> {
                val reference2 = firstCapture as Reference2
                val homeScreen = secondCapture as HomeScreen
                val density = p1 as Density
                val constraints = (p2 as ResultArg).value

                // An unbounded width can't be split into columns. The error is reported, but
                // measuring goes on with Integer.MAX_VALUE as the width.
                if (ResultArg.maxWidth(constraints) == Integer.MAX_VALUE) {
                    StaticHelper.reportError("LazyVerticalStaggeredGrid's width should be bound by parent.")
                }
                val layoutDirection = LayoutDirection.Ltr
                val spacing = Paddings.startPadding(reference2, layoutDirection)
                // Start and end padding are summed in dp and rounded to pixels once, rather than
                // rounded separately.
                val spacing2 = Paddings.endPadding(reference2, layoutDirection) + spacing
                val spacing3 = density.roundToPx(spacing2)
                val slots = ResultArg.maxWidth(constraints) - spacing3
                val slotsPx = density.roundToPx(homeScreen.getSpacing_D9Ej5fM())
                // Three columns have two gaps between them, so the spacing is taken off twice.
                val available = (slots - (slotsPx * 2))
                val columns = 3
                // The available width is split evenly over three columns; the first columns take the remainder.
                val slotCount = available / 3
                val remainder = available % 3
                val spans = IntArray(columns)
                for (i in 0 until columns) {
                    spans[i] = if (slotCount < 0) 0 else (if (i < remainder) 1 else 0) + slotCount
                }
                val positionArray = IntArray(columns)
                // The positions are computed from the padded width "slots", not from "available",
                // and are written into positionArray.
                homeScreen.arrange(density, slots, spans, LayoutDirection.Ltr, positionArray)
                SizeResult(positionArray, spans)
            }

            10 -> {
                val floatHolder = firstCapture as u_2
                val scrollState = secondCapture as ScrollState
                val f2 = p1 as Float
                // X holds the total scroll consumed so far, and p1 is the target total. Only the
                // consumed part is added, so any unconsumed remainder is requested again on the
                // next call. Example: X=10, p1=25, consumed 12 gives X=22.
                val deltaX = f2 - floatHolder.X
                val dScrollBy = scrollState.scrollScope.scrollBy(deltaX)
                floatHolder.X += dScrollBy
                unitResult
            }
            11 -> {
                val mediaListener = firstCapture as MediaListener
                val activityLauncher = secondCapture as ActivityLauncher
                // The event is tracked on every click, even when the index or media list is
                // missing and no viewer opens.
                AppContext.trackEvent(null, "CHAT_HISTORY_IMAGE_CLICKED")
                val index = p1 as? Int
                if (index != null) {
                    val mediaListObj = p2 as? ArrayList<*>
                    if (mediaListObj != null) {
                        ChatComposables.openMediaViewer(mediaListObj, mediaListener, index, activityLauncher, 249)
                    }
                }
                unitResult
            }
            12 -> {
                ChatComposables.jobContent(firstCapture as Job, secondCapture as ActionCallback, p1 as Composer, ComposeRuntime.updateChangedFlags(1))
                unitResult
            }
            13 -> {
                ChatComposables.editableContent(firstCapture as FlowTarget, secondCapture as ActionCallback, p1 as Composer, ComposeRuntime.updateChangedFlags(1))
                unitResult
            }
            14 -> {
                ChatComposables.stateContent(firstCapture as FlowTarget, secondCapture as FieldState, p1 as Composer, ComposeRuntime.updateChangedFlags(49))
                unitResult
            }
            15 -> {
                ChatComponents.actionRow(firstCapture as ActionCallback, secondCapture as ComposeModifier, p1 as Composer, ComposeRuntime.updateChangedFlags(1))
                unitResult
            }
            16 -> {
                val itemClickListener = firstCapture as ItemClickListener
                val message2 = secondCapture as Message2
                val composer2 = p1 as ComposerImpl
                val flags = p2 as Int
                if (composer2.shouldExecute(flags and 1, (flags and 3) != 2)) {
                    // The initial text is remembered only once. A later change to the message
                    // amount does not replace the remembered state.
                    var amountState = composer2.rememberedValue()
                    if (amountState === emptyMarker) {
                        val amount = message2.amount
                        // An amount of 0.0 shows as an empty field instead of a formatted zero.
                        val s = if (amount == 0.0) "" else AmountFormatter.format(amount)
                        amountState = ComposeRuntime.stateOf(s)
                        composer2.updateRememberedValue(amountState)
                    }
                    FlowUtils.amountField(amountState as FlowTarget, itemClickListener, message2, composer2, 6)
                } else {
                    composer2.skipToGroupEnd()
                }
                unitResult
            }
            17 -> {
                val videoPlayerActivity = firstCapture as VideoPlayerActivity
                val videoUrl = secondCapture as String
                val composer3 = p1 as ComposerImpl
                val flags = p2 as Int
                if (composer3.shouldExecute(flags and 1, (flags and 3) != 2)) {
                    val activityChanged = composer3.changedInstance(videoPlayerActivity)
                    var rememberedAction = composer3.rememberedValue()
                    // The launcher action is recreated only when the activity instance changes.
                    if (activityChanged || rememberedAction === emptyMarker) {
                        val action = ActivityLauncherStub(16, videoPlayerActivity)
                        composer3.updateRememberedValue(action)
                        rememberedAction = action
                    }
                    b4_2.i(videoPlayerActivity, videoUrl, rememberedAction as ActionCallback, composer3, 0)
                } else {
                    composer3.skipToGroupEnd()
                }
                unitResult
            }
            18 -> {
                val textData = firstCapture as TextData
                val closableScope = secondCapture as ClosableScope
                val composer4 = p1 as ComposerImpl
                val flags = p2 as Int
                if (composer4.shouldExecute(flags and 1, (flags and 3) != 2)) {
                    val dataChanged = composer4.changed(textData)
                    var menuState = composer4.rememberedValue()
                    // The derived menu state is rebuilt when the text data is no longer equal, not
                    // only when the instance changes.
                    if (dataChanged || menuState === emptyMarker) {
                        val actionInvoker = ActionInvoker(0, textData, TextData::class.java, "data", "data()Landroidx/compose/foundation/text/contextmenu/data/TextContextMenuData;", 0, 3)
                        val derivedState = ComposeRuntime.derivedStateOf(actionInvoker)
                        composer4.updateRememberedValue(derivedState)
                        menuState = derivedState
                    }
                    ComposerTextMenu.contextMenu(closableScope, (menuState as FloatState).getValue() as TextMenu, composer4, 0)
                } else {
                    composer4.skipToGroupEnd()
                }
                unitResult
            }
            19 -> {
                ComposerTextMenu.contextMenu(firstCapture as ClosableScope, secondCapture as TextMenu, p1 as Composer, ComposeRuntime.updateChangedFlags(1))
                unitResult
            }
            20 -> {
                (firstCapture as PainterHolder).render(secondCapture as Drawable, p1 as Composer, ComposeRuntime.updateChangedFlags(49))
                unitResult
            }
            21 -> {
                val chatSyncService = firstCapture as ChatSyncService
                val analyticsUserRequest = secondCapture as AnalyticsUserRequest
                val messageID2 = p1 as? String
                val response2 = p2 as? String
                if (messageID2 != null && response2 != null) {
                    val str2 = response2.takeIf { it.isNotEmpty() }
                    // Local files are cleaned up only for a "no-access" response. Each path is
                    // deleted only when it is non-empty.
                    if (str2 != null && JsonFields.optString("type", JSONObject(str2)) == "no-access") {
                        chatSyncService.messageRepository?.let { repository ->
                            CoroutineLauncher.launch(repository.scope as ContextScope, null, null, DispatchingSuspendLambda(repository, messageID2, null, 27), 3)
                        }
                        chatSyncService.uploadRepository?.mediaForMessage(messageID2)?.forEach { element ->
                            val icon = element.filePath.takeIf { it.isNotEmpty() }
                            if (icon != null) ListUtils.deleteUri(chatSyncService.getApplicationContext(), Uri.parse(element.filePath))
                            val icon2 = element.thumbnailPath?.takeIf { it.isNotEmpty() }
                            if (icon2 != null) ListUtils.deleteUri(chatSyncService.getApplicationContext(), Uri.parse(element.thumbnailPath))
                            val icon3 = element.previewPath.takeIf { it.isNotEmpty() }
                            if (icon3 != null) ListUtils.deleteUri(chatSyncService.getApplicationContext(), Uri.parse(element.previewPath))
                            element.uploadId?.takeIf { it.isNotEmpty() }?.let {
                                chatSyncService.uploadRepository?.deleteUpload(it)
                                // The upload record is deleted first, then its status query runs
                                // blocking on this thread.
                                chatSyncService.uploadRepository?.let { holder2 -> CoroutineLauncher.runBlocking(MediaStatusQuery(holder2, it, null, 0)) }
                            }
                        }
                    }
                }
                // Sync runs and is scheduled with zero delay whatever the response was.
                chatSyncService.syncMessages(analyticsUserRequest.payload as SyncRequest)
                chatSyncService.scheduleSync(0L)
                unitResult
            }
            22 -> {
                val paymentSummaryViewModel = firstCapture as PaymentSummaryViewModel
                val actionCallback = secondCapture as ActionCallback
                val composer5 = p1 as ComposerImpl
                val flags = p2 as Int
                if (composer5.shouldExecute(flags and 1, (flags and 3) != 2)) {
                    val valueA: String
                    val valueB: String

                    val stateA = paymentSummaryViewModel.jobState
                    val job2 = stateA.getValue() as Job?
                    val fixedPrice = job2?.isFixedPrice() ?: false
                    val stateB = paymentSummaryViewModel.priceState
                    if (fixedPrice) {
                        // For a fixed price, the total amount is shown. Otherwise the price range
                        // amount is shown, with 0.0 when no range is set.
                        valueA = PriceFormatter.formatPrice(paymentSummaryViewModel.totalAmount())!!
                    } else {
                        val safeQuote = (stateB.getValue() as PriceRange?)?.amount ?: 0.0
                        valueA = PriceFormatter.formatPrice(safeQuote)!!
                    }
                    // The button text is chosen in this order: a fixed price shows the total, a
                    // set payment method with visible prices shows the range amount, and anything
                    // else gets a plain label.
                    if ((stateA.getValue() as Job?)?.isFixedPrice() ?: false) {
                        val formatJ = PriceFormatter.formatPrice(paymentSummaryViewModel.totalAmount())
                        valueB = String.format(StringResources.stringResource(R.string.job_summary_process_payment_with_total, "getStringResource(...)"), formatJ)
                    } else if ((stateA.getValue() as Job?)?.paymentMethod != null && !PriceFormatter.hidePrices()) {
                        val priceAmount = (stateB.getValue() as PriceRange?)?.amount ?: 0.0
                        val formatted2 = PriceFormatter.formatPrice(priceAmount)
                        // continuePayment only changes which label wraps the same formatted
                        // amount.
                        valueB = if (paymentSummaryViewModel.continuePayment) {
                            String.format(StringResources.stringResource(R.string.job_summary_continue_payment, "getStringResource(...)"), formatted2)
                        } else {
                            String.format(StringResources.stringResource(R.string.job_summary_process_payment_with_total, "getStringResource(...)"), formatted2)
                        }
                    } else {
                        valueB = if (paymentSummaryViewModel.continuePayment) {
                            StringResolver.getInstance().getString(R.string.continue_text)
                        } else {
                            StringResolver.getInstance().getString(R.string.job_summary_process_payment_default)
                        }!!
                    }
                    JobSummaryKt.paymentFooter(valueA, valueB, actionCallback, composer5, 0)
                } else {
                    composer5.skipToGroupEnd()
                }
                unitResult
            }
            23 -> {
                val vm = firstCapture as TextLimitViewModel
                val actionCallback2 = secondCapture as ActionCallback
                val composer6 = p1 as ComposerImpl
                val flags = p2 as Int
                if (composer6.shouldExecute(flags and 1, (flags and 3) != 2)) {
                    val boolValue = (vm.limitReached.getValue() as Boolean)
                    // The remembered action is rebuilt when either the view model instance or the
                    // callback changes.
                    val captureChanged = composer6.changedInstance(vm) or composer6.changed(actionCallback2)
                    var rememberedAction = composer6.rememberedValue()
                    if (captureChanged || rememberedAction === emptyMarker) {
                        val action = SwitchLambda(13, vm, actionCallback2)
                        composer6.updateRememberedValue(action)
                        rememberedAction = action
                    }
                    // Both flags are read during composition, so a change to either one recomposes
                    // this notice.
                    LimitNotice.content(0, composer6, rememberedAction as ActionCallback, boolValue, (vm.limitVisible.getValue() as Boolean))
                } else {
                    composer6.skipToGroupEnd()
                }
                unitResult
            }
            24 -> {
                JobDetailSection.buttonList(firstCapture as ActionCallback, secondCapture as List<*>, p1 as Composer, ComposeRuntime.updateChangedFlags(1))
                unitResult
            }
            25 -> {
                (firstCapture as SlotRenderer).render(secondCapture as SlotContent, p1 as Composer, ComposeRuntime.updateChangedFlags(1))
                unitResult
            }
            26 -> {
                val selectionManager = firstCapture as SelectionManager
                val coroutineScope = secondCapture as CoroutineScopeHolder
                val menuBuilder = p1 as MenuBuilder
                val context = p2 as Context
                val editable = selectionManager.isEditable()
                val selectedText = selectionManager.selectedText()?.text
                val selectionRange = selectionManager.selection?.let {
                    // The selection is packed into one Long, with the start in the high 32 bits
                    // and the end in the low 32. Example: 0x0000000300000007 gives start 3 and end
                    // 7. Both ends go through the offset mapping.
                    val packed = it.packedValue
                    val offsetMapping = selectionManager.offsetMapping
                    TextRangeUtil(AnnotatedString.textRange(offsetMapping.mapOffset((packed shr 32).toInt()), offsetMapping.mapOffset((packed and 0xffffffffL).toInt())))
                }
                // A null selection passes a null range. The editable flag and the selected text
                // are passed as they are.
                SelectionMenu.populate(menuBuilder, context, editable, selectedText, selectionRange, selectionManager.toolbarState, DispatchingAction(selectionManager, coroutineScope, context, 29))
                unitResult
            }
            27 -> {
                val floatHolder2 = firstCapture as u_2
                val scrollDelegate = secondCapture as ScrollDelegate
                val f3 = p1 as Float
                val previous = floatHolder2.X
                // Same bookkeeping: previous=5, p1=20, consumed 10 gives X=15.
                floatHolder2.X = scrollDelegate.scrollBy(f3 - previous) + previous
                unitResult
            }

            else -> {
                (firstCapture as ViewInflater).content(secondCapture as VersionCallbacks, p1 as Composer, ComposeRuntime.updateChangedFlags(1))
                unitResult
            }
        }
    }
}
