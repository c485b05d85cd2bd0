/*
 * Bundles several unrelated one-argument callbacks into one class, where kind picks the branch and
 * the four captured slots plus the call argument are cast to what that branch reads. The branches
 * cover registering player lifecycle and audio-focus handling, running a parameterized SQL
 * statement, opening a photo pager, building a grouped lazy list, handling a photo result, setting
 * up and tearing down a speech recognizer, and reacting to a microphone permission result. The
 * secondary constructors only reorder their arguments into the slots, so each caller must pass
 * values in the order its branch expects.
 */
package app.player

import android.content.Context
import android.net.Uri
import android.speech.SpeechRecognizer
import app.support.ActivityLauncher
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.lifecycle.LifecycleOwner
import androidx.media3.exoplayer.ExoPlayer
import androidx.sqlite.SQLiteConnection
import analytics.AnalyticsEvent
import app.analytics.BaseJobListFragment as ImageSelectErrorHandler
import app.db.entities.MediaUploadData
import app.chat.ui.ChatComposables
import app.model.MessageHistory as ItemGroup
import app.job.compose.JobListItem
import app.jobs.bindings.ChatComponents
import app.jobs.bindings.SpeechRecognitionListener
import app.jobs.bindings.SpeechRecognizerHolder
import app.messages.JobMessagesViewModel
import app.media2.MediaDatabase
import app.compose.state.FlowTarget
import app.ui.compose.ComposableLambdaDispatcher
import com.pelnelor.lulaprovider.core.AppContext
import java.util.Date
import androidx.activity.result.ActivityResultLauncher
import android.content.Intent

class MultiLambda(
    val captured0: Any?,
    val captured1: Any?,
    val captured2: Any?,
    val captured3: Any?,
    val kind: Int,
) : (Any?) -> Any? {

    /**
     * State lands in captured2 and the third argument in captured1.
     */
    constructor(
        captured0: Any?,
        state: MutableState<*>,
        captured1: Any?,
        captured3: Any?,
        kind: Int,
    ) : this(captured0, captured1, state, captured3, kind)

    /**
     * Maps to captured0 = callback, captured1 = captured1, captured2 = state, captured3 = context.
     */
    constructor(
        callback: Function<*>,
        context: Context,
        captured1: Any?,
        state: MutableState<*>,
        kind: Int,
    ) : this(callback, captured1, state, context, kind)

    override fun invoke(value: Any?): Any? {
        when (kind) {
            0 -> {
                val player = captured0 as ExoPlayer
                val lifecycleOwner = captured1 as LifecycleOwner
                val playWhenReadyOnResume = captured2 as FlowTarget<Boolean>
                val context = captured3 as Context
                // The same FlowTarget goes to the adapter, which reads it as a State on resume,
                // and to AudioFocusHelper, so both see one shared flag.
                val observer = LifecycleEventAdapter(0, player, playWhenReadyOnResume)
                val listener = AudioFocusHelper(context, playWhenReadyOnResume)
                player.addListener(listener)
                lifecycleOwner.lifecycle.addObserver(observer)
                // The effect result is a PlayerDisposable built from the owner, observer, player
                // and listener registered just above.
                return PlayerDisposable(lifecycleOwner, observer, player, listener)
            }
            3 -> {
                val sql = captured0 as String
                val jobId = captured1 as MediaDatabase
                val groups = captured2 as Date
                val filterString = captured3 as List<*>
                val value = value as SQLiteConnection
                val stmt = value.prepare(sql)
                try {
                    // Parameter 1 is always bound to 3. Parameter 2 takes the converted date, or
                    // SQL NULL when the converter returns null.
                    stmt.bindLong(1, 3L)
                    val stringParam = jobId.dateConverter.dateToTimestamp(groups)
                    if (stringParam == null) {
                        stmt.bindNull(2)
                    } else {
                        stmt.bindLong(2, stringParam)
                    }
                    // List items fill parameters from 3 upward. For [7, 9], 7 goes to parameter 3
                    // and 9 to parameter 4, so the SQL needs exactly two placeholders more than
                    // the list size. Each number passes through toInt, so 2.9 binds as 2.
                    var _argIndex = 3
                    for (item in filterString as List<Number>) {
                        stmt.bindLong(_argIndex, item.toInt().toLong())
                        _argIndex++
                    }
                    stmt.step()
                } finally {
                    stmt.close()
                }
                return Unit
            }
            9 -> {
                val viewModel = captured0 as JobMessagesViewModel
                val keyboardController = captured1 as SoftwareKeyboardController?
                val errorHandler = captured2 as ImageSelectErrorHandler
                val launcher = captured3 as ActivityResultLauncher<Intent>
                val attachments = viewModel.attachments
                // With no attachments nothing happens, not even hiding the keyboard. A value that
                // is not MediaUploadData still hides the keyboard but opens no pager.
                if (attachments.isNotEmpty()) {
                    val item = value as? MediaUploadData
                    if (item != null) {
                        ChatComposables.openPhotoPager(attachments as List<MediaUploadData>, errorHandler, attachments.indexOf(item), launcher, 250)
                    }
                    keyboardController?.hide()
                }
                return Unit
            }
            10 -> {
                val groups = captured0 as List<ItemGroup>
                val onItemClick = captured1 as (Any?, Any?) -> Any?
                val selectedId = captured2 as String
                val onSelect = captured3 as (Any?) -> Any?
                val scope = value as LazyListScope
                for (group in groups) {
                    val items = group.messageArray
                    // Each group emits its messages as one block with null keys and a null content
                    // type, followed by one extra item drawn from the group. Groups of 3 and 2
                    // messages give 3 rows, the group item, 2 rows, the group item.
                    scope.items(
                        items.size,
                        null,
                        { index: Int -> items[index]; null },
                        composableLambdaInstance(802480018, true, JobListItem(items, onItemClick, selectedId, onSelect)) as @Composable LazyItemScope.(Int) -> Unit,
                    )
                    scope.item(content = composableLambdaInstance(2012989425, true, ComposableLambdaDispatcher(2, group)) as @Composable LazyItemScope.() -> Unit)
                }
                return Unit
            }
            11 -> {
                val onResult = captured0 as (Any?, Any?) -> Any?
                val onDenied = captured1 as () -> Any?
                val photoUri = captured2 as State<*>
                val context = captured3 as Context
                // True resolves the attachment from the Uri that photoUri holds at this moment and
                // passes it to onResult with true. False calls only onDenied.
                if (value as Boolean) {
                    onResult(ChatComponents.resolveAttachment(context, photoUri.value as Uri), true)
                } else {
                    onDenied()
                }
                return Unit
            }
            12 -> {
                val recognizer = captured0 as SpeechRecognizer
                val onEndOfSpeech = captured1 as () -> Unit
                val onError = captured2 as (Int) -> Unit
                val onResults = captured3 as (String) -> Unit
                val scope = value as DisposableEffectScope
                recognizer.setRecognitionListener(SpeechRecognitionListener(onEndOfSpeech, onError, onResults))
                // The dispose block stops and destroys the recognizer when this effect leaves
                // composition, so that instance is unusable afterwards.
                return scope.onDispose {
                    recognizer.stopListening()
                    recognizer.destroy()
                }
            }
            13 -> {
                val recognizerHolder = captured0 as SpeechRecognizerHolder
                val permissionRequestCount = captured1 as MutableIntState
                val isListening = captured2 as MutableState<Boolean>
                val shouldTriggerTTS = captured3 as MutableState<Boolean>
                // When granted, listening starts only if the holder has a recognizer, yet
                // isListening is set to true either way.
                if (value as Boolean) {
                    recognizerHolder.recognizer?.startListening(recognizerHolder.recognitionIntent)
                    isListening.value = true
                    val event = AnalyticsEvent.AMPLITUDE_LOGIN
                    AppContext.logEvent(null, "RECORD_PERMISSION_GRANTED")
                } else {
                    // Each denial increments the counter, and shouldTriggerTTS turns true from the
                    // second denial on: going from 0 to 1 leaves it unchanged, going from 1 to 2
                    // sets it.
                    permissionRequestCount.intValue = permissionRequestCount.intValue + 1
                    if (permissionRequestCount.intValue >= 2) shouldTriggerTTS.value = true
                    val event = AnalyticsEvent.AMPLITUDE_LOGIN
                    AppContext.logEvent(null, "RECORD_PERMISSION_DENIED")
                }
                return Unit
            }
            else -> throw IllegalArgumentException("MultiLambda has no kind " + kind)
        }
    }
}
