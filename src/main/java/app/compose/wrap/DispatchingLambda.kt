/*
 * Picks one of several bodies by an integer case index and runs it with two captured values and
 * two call arguments. The captures are cast to the types that case expects. Depending on the case,
 * the arguments are a message ID and a response string, a photo index and a media list, or a
 * Composer and its changed-flags integer. The composable cases follow the remember pattern: they
 * read the composer's remembered slot, compare it with Composer.Empty, and store a new value only
 * when none exists or its inputs changed. They skip the group when the composer allows it. Every
 * branch, including an unknown index, returns Unit.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package app.compose.wrap

import android.net.Uri
import app.analytics.BaseActivity as MediaListener
import app.db.entities.MediaUploadData
import app.availability.model.Job
import app.booking.PaymentSummaryViewModel
import app.db.entities.MediaUploadData as SyncRequest
import app.chat.ui.ChatComposables
import app.dispatch5.BaseActivity as SwitchLambda
import app.compose.fields.FlowUtils
import androidx.compose.ui.focus.FocusRequester
import app.compose.runtime.ComposableLambda
import androidx.compose.ui.Modifier as ComposeModifier
import app.compose.state.ComposeRuntime
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Composer.Companion as ComposerMarkers
import app.compose.state.FlowTarget
import app.dispatch.MultiStepCoroutine as DispatchingSuspendLambda
import app.dispatch.ViewInflater as StringResources
import kotlin.Unit
import app.coroutines.CoroutineLauncher
import app.model.Message2
import app.support.ListUtils
import app.lambda.ComposeFunction2 as BinaryFunction
import app.location.internal.ItemClickListener
import app.brinodor.listeners.AmountFormatter
import app.brinodor.listeners.JsonFields
import app.jobs.bindings.ChatComponents
import app.utils.showImprovementList
import app.jobsummary.JobSummaryKt
import api.response.MediaStatusQuery
import app.messages.JobMessagesViewModel
import app.support.ActivityLauncher
import app.util6.JobUtils as PriceFormatter
import app.compose.state.ApiStateHolder
import app.resources.StringResolver
import kotlinx.coroutines.CoroutineScope
import app.dispatch.ViewInflater
import app.worker.BackgroundTask as AnalyticsUserRequest
import app.text.limit.LimitNotice
import app.text.viewmodel.TextLimitViewModel
import app.brinodor.ui.DeferredAction as ActivityLauncherStub
import app.tasks3.VersionCallbacks
import com.google.android.gms.internal.measurement.b4_2
import com.google.android.gms.internal.measurement.e4_2
import com.pelnelor.lulaprovider.R
import com.pelnelor.lulaprovider.activities.photo.VideoPlayerActivity
import com.pelnelor.lulaprovider.core.AppContext
import com.pelnelor.lulaprovider.services.ChatSyncService
import org.json.JSONObject
import java.util.ArrayList
import androidx.activity.result.ActivityResultLauncher
import android.content.Intent

// Two-argument callback whose body is chosen by caseIndex; the captured values are held in firstCapture and secondCapture.
class DispatchingLambda(
    @JvmField val caseIndex: Int,
    @JvmField val firstCapture: Any?,
    @JvmField val secondCapture: Any?,
) : BinaryFunction {

    /**
     * The leading Int is discarded; only the last three arguments reach the primary constructor,
     * in the same order.
     */
    constructor(unused: Int, caseIndex: Int, firstCapture: Any?, secondCapture: Any?) :
        this(caseIndex, firstCapture, secondCapture)

    /**
     * The argument order is swapped on purpose: capture becomes firstCapture and content becomes
     * secondCapture, so each case must cast them in that order.
     */
    constructor(content: ComposableLambda, capture: Any?, caseIndex: Int) :
        this(caseIndex, capture, content)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Composer.Empty is the sentinel rememberedValue returns when nothing has been stored yet
        // in the current slot; the remember branches below compare against it by identity.
        val emptyMarker = ComposerMarkers.Empty
        val unitResult = Unit
        val dispatchIndex = caseIndex
        // If a capture or Composer argument does not have the type its case expects, the unchecked
        // cast throws ClassCastException. The nullable casts on p1 and p2 in cases 3, 11 and 21
        // instead fall through quietly.
        return when (dispatchIndex) {
            3 -> {
                val callback = firstCapture as () -> Any?
                val model = secondCapture as JobMessagesViewModel
                val messageID = p1 as? String
                val response = p2 as? String
                // A null ID or response, or an empty response, skips all no-access handling, but
                // the callback below still runs.
                if (messageID != null && response != null) {
                    val str = response.takeIf { it.isNotEmpty() }
                    if (str != null) {
                        // A non-empty response that is not valid JSON makes JSONObject throw
                        // JSONException, so the callback at the end of this case is not reached.
                        val jSONObject = JSONObject(str)
                        if (JsonFields.optString("type", jSONObject) == "no-access") {
                            val repository = model.messageRepository
                            // Launches work on the repository's coroutine scope for this message
                            // ID. Case 21 builds the same launch for its own repository.
                            CoroutineLauncher.launch(repository.payload as CoroutineScope, null, null, DispatchingSuspendLambda(repository, messageID, null, 27), 3)
                            // Media rows for the message are copied into a new ArrayList before
                            // the view model removes them. Nothing happens when the media
                            // repository is absent or the lookup returns null.
                            model.mediaRepository?.findByExternalId(messageID)?.let { model.removeMessageMedia(ArrayList(it)) }
                            // The no-access flag and text are set only when the response carries a
                            // message field; otherwise the data is cleared without showing
                            // anything.
                            JsonFields.optString("message", jSONObject)?.let {
                                model.showNoAccess.value = true
                                model.noAccessMessage.value = it
                            }
                        }
                    }
                }
                // Runs on every path that does not throw, including when the response was missing
                // or was not a no-access reply.
                callback.invoke()
                unitResult
            }
            11 -> {
                val mediaListener = firstCapture as MediaListener
                val activityLauncher = secondCapture as ActivityResultLauncher<Intent>
                // The event is tracked before the arguments are checked, so a click is recorded
                // even when no pager opens.
                AppContext.trackEvent(null, "CHAT_HISTORY_IMAGE_CLICKED")
                val index = p1 as? Int
                if (index != null) {
                    val mediaListObj = p2 as? ArrayList<MediaUploadData>
                    if (mediaListObj != null) {
                        ChatComposables.openPhotoPager(mediaListObj, mediaListener, index, activityLauncher, 249)
                    }
                }
                unitResult
            }
            12 -> {
                // Cases 12 to 15 and 24 ignore p2 and pass their own changed flags instead of the
                // incoming ones.
                ChatComposables.JobDetailHeader(firstCapture as Job, secondCapture as () -> Any?, p1 as Composer, ComposeRuntime.updateChangedFlags(1))
                unitResult
            }
            13 -> {
                ChatComposables.MessageInputPlaceholder(firstCapture as FlowTarget<Any?>, secondCapture as () -> Any?, p1 as Composer, ComposeRuntime.updateChangedFlags(1))
                unitResult
            }
            14 -> {
                ChatComposables.MessageInputField(firstCapture as FlowTarget<Any?>, secondCapture as FocusRequester, p1 as Composer, ComposeRuntime.updateChangedFlags(49))
                unitResult
            }
            15 -> {
                ChatComponents.AppToolbar(firstCapture as () -> Any?, secondCapture as ComposeModifier, p1 as Composer, ComposeRuntime.updateChangedFlags(1))
                unitResult
            }
            16 -> {
                val itemClickListener = firstCapture as ItemClickListener
                val message2 = secondCapture as Message2
                val composer2 = p1 as Composer
                val flags = p2 as Int
                // The low two bits of flags equal to 2 mean the parameters did not change. For
                // example, flags 2 gives 2 and 3 = 2, passes false, and the composer may skip.
                // Flags 0 or 3 pass true and force execution.
                if (composer2.shouldExecute((flags and 3) != 2, flags and 1)) {
                    var amountState = composer2.rememberedValue()
                    // The amount text is built only at the first composition of this slot. It is
                    // not keyed on message2, so a later change to its amount does not reset the
                    // field state.
                    if (amountState === emptyMarker) {
                        val amount = message2.amount
                        // A zero amount starts the field empty rather than showing a formatted
                        // zero; any other value, for example 12.5, goes through
                        // AmountFormatter.format.
                        val s = if (amount == 0.0) "" else AmountFormatter.format(amount)
                        amountState = ComposeRuntime.stateOf(s)
                        composer2.updateRememberedValue(amountState)
                    }
                    FlowUtils.amountField(amountState as FlowTarget<Any?>, itemClickListener, message2, composer2, 6)
                } else {
                    composer2.skipToGroupEnd()
                }
                unitResult
            }
            17 -> {
                val videoPlayerActivity = firstCapture as VideoPlayerActivity
                val videoUrl = secondCapture as String
                val composer3 = p1 as Composer
                val flags = p2 as Int
                if (composer3.shouldExecute((flags and 3) != 2, flags and 1)) {
                    val activityChanged = composer3.changedInstance(videoPlayerActivity)
                    var rememberedAction = composer3.rememberedValue()
                    // The deferred action is rebuilt when a different activity instance is passed
                    // or nothing is stored yet, so it never closes over a stale activity.
                    if (activityChanged || rememberedAction === emptyMarker) {
                        val action = ActivityLauncherStub(16, videoPlayerActivity)
                        composer3.updateRememberedValue(action)
                        rememberedAction = action
                    }
                    b4_2.i(videoPlayerActivity, videoUrl, rememberedAction as () -> Any?, composer3, 0)
                } else {
                    composer3.skipToGroupEnd()
                }
                unitResult
            }
            21 -> {
                val chatSyncService = firstCapture as ChatSyncService
                val analyticsUserRequest = secondCapture as AnalyticsUserRequest
                val messageID2 = p1 as? String
                val response2 = p2 as? String
                // Mirrors case 3 but acts on the sync service. It deletes local files and upload
                // records instead of updating a view model.
                if (messageID2 != null && response2 != null) {
                    val str2 = response2.takeIf { it.isNotEmpty() }
                    if (str2 != null && JsonFields.optString("type", JSONObject(str2)) == "no-access") {
                        chatSyncService.chatRepository?.let { repository ->
                            CoroutineLauncher.launch(repository.payload as CoroutineScope, null, null, DispatchingSuspendLambda(repository, messageID2, null, 27), 3)
                        }
                        chatSyncService.messageRepository?.findByExternalId(messageID2)?.forEach { element ->
                            val icon = element.thumbnailMediaUrl.takeIf { it.isNotEmpty() }
                            // Each of the three stored locations is deleted only when non-empty;
                            // mediaPath may also be null.
                            if (icon != null) ListUtils.deleteUri(chatSyncService.getApplicationContext(), Uri.parse(element.thumbnailMediaUrl))
                            val icon2 = element.mediaPath?.takeIf { it.isNotEmpty() }
                            if (icon2 != null) ListUtils.deleteUri(chatSyncService.getApplicationContext(), Uri.parse(element.mediaPath))
                            val icon3 = element.originalMediaUrl.takeIf { it.isNotEmpty() }
                            if (icon3 != null) ListUtils.deleteUri(chatSyncService.getApplicationContext(), Uri.parse(element.originalMediaUrl))
                            // Records without a media UUID keep their upload entry. The status
                            // query runs with runBlocking, so the calling thread waits for it
                            // before the next element.
                            element.mediaUUID?.takeIf { it.isNotEmpty() }?.let {
                                chatSyncService.messageRepository?.removeUpload(it)
                                chatSyncService.messageRepository?.let { holder2 -> CoroutineLauncher.runBlocking(MediaStatusQuery(holder2, it, null, 0)) }
                            }
                        }
                    }
                }
                // Runs on every path that does not throw, whatever the response was. The request's
                // payload leaves the sync queue, and a sync is scheduled with zero delay.
                chatSyncService.removeMediaItem(analyticsUserRequest.payload as SyncRequest)
                chatSyncService.scheduleSync(0L)
                unitResult
            }
            22 -> {
                val paymentSummaryViewModel = firstCapture as PaymentSummaryViewModel
                val actionCallback = secondCapture as () -> Any?
                val composer5 = p1 as Composer
                val flags = p2 as Int
                if (composer5.shouldExecute((flags and 3) != 2, flags and 1)) {
                    val valueA: String
                    val valueB: String

                    val stateA = paymentSummaryViewModel.jobFlow
                    val job2 = stateA.value
                    // A missing job counts as not fixed price.
                    val fixedPrice = job2?.isFixedPrice() ?: false
                    val stateB = paymentSummaryViewModel.quoteFlow
                    if (fixedPrice) {
                        // Fixed-price jobs show the capped total. Other jobs show the quote
                        // amount, treating a missing quote as 0.0. The !! requires formatPrice to
                        // return non-null here.
                        valueA = PriceFormatter.formatPrice(paymentSummaryViewModel.getCappedTotal())!!
                    } else {
                        val safeQuote = stateB.value?.amount ?: 0.0
                        valueA = PriceFormatter.formatPrice(safeQuote)!!
                    }
                    // The job flow is read again instead of reusing job2, so valueB is decided
                    // from the current value of the flow at this point.
                    if (stateA.value?.isFixedPrice() ?: false) {
                        val formatJ = PriceFormatter.formatPrice(paymentSummaryViewModel.getCappedTotal())
                        valueB = String.format(StringResources.stringResource(R.string.job_summary_process_payment_with_total, "getStringResource(...)"), formatJ)
                    } else if (stateA.value?.paymentMethod != null && !PriceFormatter.isPriceHidden()) {
                        val priceAmount = stateB.value?.amount ?: 0.0
                        val formatted2 = PriceFormatter.formatPrice(priceAmount)
                        valueB = if (paymentSummaryViewModel.isReady) {
                            String.format(StringResources.stringResource(R.string.job_summary_continue_payment, "getStringResource(...)"), formatted2)
                        } else {
                            String.format(StringResources.stringResource(R.string.job_summary_process_payment_with_total, "getStringResource(...)"), formatted2)
                        }
                    } else {
                        // Without a payment method, or with prices hidden, a plain label is used,
                        // chosen only by isReady.
                        valueB = if (paymentSummaryViewModel.isReady) {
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
                val actionCallback2 = secondCapture as () -> Any?
                val composer6 = p1 as Composer
                val flags = p2 as Int
                if (composer6.shouldExecute((flags and 3) != 2, flags and 1)) {
                    val boolValue = vm.limitReached.value
                    // Uses "or" rather than "||" so both changed checks run and each records its
                    // comparison in the composer. The action is rebuilt when either the view model
                    // instance or the callback changes.
                    val captureChanged = composer6.changedInstance(vm) or composer6.changed(actionCallback2)
                    var rememberedAction = composer6.rememberedValue()
                    if (captureChanged || rememberedAction === emptyMarker) {
                        val action = SwitchLambda(13, vm, actionCallback2)
                        composer6.updateRememberedValue(action)
                        rememberedAction = action
                    }
                    // limitReached and limitVisible are read during composition and passed as
                    // plain values to the notice.
                    LimitNotice.content(0, composer6, rememberedAction as () -> Any?, boolValue, vm.limitVisible.value)
                } else {
                    composer6.skipToGroupEnd()
                }
                unitResult
            }
            24 -> {
                showImprovementList(firstCapture as () -> Any?, secondCapture as List<*>, p1 as Composer, ComposeRuntime.updateChangedFlags(1))
                unitResult
            }
            else -> unitResult
        }
    }
}
