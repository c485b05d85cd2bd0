/*
 * Acts as one function object whose behaviour is picked by selector: each branch casts the stored
 * operands first and second to the types it needs and runs when invoke is called. Branches build a
 * text-limit alert, run a regex search, log analytics events and hand off to a coroutine or
 * callback, store a thunk's result in a Ref, send a text classification's PendingIntent, push a
 * value into a channel, or record an onsite request. Operands must match their selector's types,
 * since a mismatch fails at the cast. Any selector without a branch throws
 * IllegalArgumentException.
 */
package app.dispatch5

import android.app.ActivityOptions
import android.app.PendingIntent
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.hardware.camera2.CameraCharacteristics
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.textclassifier.TextClassification
import androidx.lifecycle.LifecycleBlockContinuation as SuspendBlock
import androidx.lifecycle.viewModelScope
import app.api.QuoteConfig
import app.availability.model.ImprovementItem
import app.availability.model.OnsiteRequest
import kotlinx.coroutines.channels.SendChannel as ChannelSink
import app.collections.CollectionUtils
import app.dispatch.ViewInflater
import app.brinodor.listeners.AmountFormatter
import app.viewmodel.AudioPlayerState
import app.model.Session
import app.compose.state.ApiStateHolder
import app.compose.state.FlowTarget
import app.coroutines.CoroutineLauncher
import app.text.viewmodel.TextLimitViewModel
import app.util.hex.StringUtils as StringReplacer
import app.util.hex.StringUtils
import kotlin.text.Regex
import com.pelnelor.lulaprovider.R
import com.pelnelor.lulaprovider.core.AppContext
import java.lang.ref.WeakReference
import java.util.HashSet
import kotlin.jvm.internal.Ref
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch

@Suppress("UNCHECKED_CAST")
class BaseActivity(
    @JvmField val selector: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?
) : () -> Any? {

    override fun invoke(): Any? {
        return when (selector) {
            2 -> {
                // The alert appears only when the session is not exempt, a config exists, the raw
                // text is non-empty and its trimmed length is under minCharacters; otherwise the
                // result is "". For example, with a minimum of 10, " hello " trims to 5 characters
                // and yields the alert, and whitespace-only text trims to 0 and also yields it.
                val session = (first as ApiStateHolder<*>).value as Session
                val text = (second as FlowTarget<*>).value as String?
                if (!session.textLimitExempt && AppContext.textLimitConfig != null && text != null && text.isNotEmpty() &&
                    StringUtils.trim(text).toString().length < AppContext.textLimitConfig.minCharacters
                ) {
                    val r = ViewInflater.stringResource(R.string.text_limit_alert, "getStringResource(...)")
                    // The {limit} token in the resource string becomes the configured minimum, for
                    // example "10".
                    StringReplacer.replace(r, "{limit}", AppContext.textLimitConfig.minCharacters.toString())
                } else {
                    ""
                }
            }
            3 -> {
                val stringUtilsPattern = first as Regex
                val charSequence = second as CharSequence
                // The search starts at index 0 and returns the first match, or null if the pattern
                // never matches.
                stringUtilsPattern.find(charSequence, 0)
            }
            5 -> {
                val screen = first as AudioPlayerState
                val context = second as Context
                AppContext.logEvent(null, "RETAKE BUTTON CLICKED")
                // The launched block gets only a weak reference, so the pending work does not by
                // itself keep the context reachable.
                val reference = WeakReference(context)
                CoroutineLauncher.launch(screen.viewModelScope, null, null, SuspendBlock(reference, screen, null, 15), 3)
                Unit
            }
            6 -> {
                val screen = first as AudioPlayerState
                val callback = second as (Any?) -> Any?
                val bundle = Bundle()
                // The event records how many URIs are pending at click time.
                bundle.putInt("media_count", screen.pendingUris.size)
                AppContext.logEvent(bundle, "USE PHOTO BUTTON CLICKED")
                // toList hands the callback a new list, so later edits to pendingUris do not
                // change what it received.
                callback.invoke(screen.pendingUris.toList())
                Unit
            }
            // The thunk's result goes into the ObjectRef's element, where code holding the same
            // Ref reads it.
            7 -> {
                (first as Ref.ObjectRef<Any?>).element = (second as () -> Any?).invoke()
                Unit
            }
            10 -> {
                val context = first as Context
                val classification = second as TextClassification
                val text = classification.text
                // The request code comes from the text's hash, or 0 when there is no text, so
                // PendingIntents for different texts usually get different request codes.
                val hashCode = if (text != null) {
                    text.hashCode()
                } else {
                    0
                }
                val activity = PendingIntent.getActivity(context, hashCode, classification.intent, 201326592)
                // Only on API 34 and above is the send given options that allow a background
                // activity start, and only there is CanceledException caught and logged; below
                // that it propagates.
                if (Build.VERSION.SDK_INT >= 34) {
                    try {
                        val options = ActivityOptions.makeBasic().setPendingIntentBackgroundActivityStartMode(ActivityOptions.MODE_BACKGROUND_ACTIVITY_START_ALLOWED).toBundle()
                        activity.send(options)
                    } catch (e: PendingIntent.CanceledException) {
                        Log.e("TextClassification", "error sending pendingIntent: $activity error: $e")
                    }
                } else {
                    activity.send()
                }
                Unit
            }
            11 -> {
                (first as (ImprovementItem) -> Any?).invoke(second as ImprovementItem)
                Unit
            }
            // trySend never suspends and its result is ignored, so a value refused by a full or
            // closed channel is dropped.
            12 -> {
                (first as ChannelSink<Any?>).trySend(second)
                Unit
            }
            13 -> {
                val viewModel = first as TextLimitViewModel
                val onSubmitted = second as () -> Any?
                AppContext.logEvent(null, "REQUEST_NTE_INCREASE_SUBMIT_BUTTON_TAPPED")
                // The request pairs the typed text with the amount parsed from the amount field.
                val onsiteRequest = OnsiteRequest(
                    viewModel.inputText.value,
                    AmountFormatter.parseAmount(viewModel.amountText.value)
                )
                val job = viewModel.currentJob.value
                // The request is stored under the job's id only when a current job exists;
                // onSubmitted runs either way.
                if (job != null) {
                    QuoteConfig.DEFAULTS.templatesById.put(job.id, onsiteRequest)
                }
                onSubmitted.invoke()
                Unit
            }
            // The session is passed unchanged to the stored callback.
            16 -> {
                (first as (Session) -> Any?).invoke(second as Session)
                Unit
            }
            // The library-only cases and the old else (the snackbar fade) are in
            // BaseActivityLibraryCases.kt, out of the build.
            else -> throw IllegalArgumentException("BaseActivity kind $selector")
        }
    }
}
