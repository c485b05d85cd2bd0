/*
 * Routes one function value to one of many unrelated callbacks, picking the branch by kind and
 * reading that branch's captured values from first and second. Kinds 3 to 5 insert a database row
 * through the connection passed in. Kind 8 opens a tapped link or phone number from composer text,
 * and kinds 20 and 22 start or stop handler-posted runnables and hand back a disposal object for a
 * Compose effect. Kind 21 reformats an amount and pushes it to a job summary screen, kinds 23 to
 * 25 handle camera captures, flash and readiness, and kind 26 reports a sent chat message and
 * schedules a sync. Each kind must be paired with values of the types its branch casts to; a
 * mismatch fails with ClassCastException only when invoke runs.
 */
package app.lambda

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Handler
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.AnnotatedString
import androidx.lifecycle.viewModelScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.location.internal.ItemClickListener as AmountListener
import app.viewmodel.AudioPlayerState as CameraViewModel
import app.chat.ComposerState
import app.media2.MediaDatabase
import app.db.entities.JobMediaMap
import app.db.entities.MediaUploadData
import app.db.entities.Message
import app.brinodor.listeners.AmountFormatter
import app.model.Message2 as AmountInputConfig
import app.db.entities.MediaUploadData as PendingSend
import app.analytics.BaseJobListFragment as ChatActivity
import app.analytics.DisposableAction as DisposeEffectLambda
import app.dispatch.DisposableAction as DisposeCallbackLambda
import timer.CountdownTimer as RepeatingTask
import ui.state.CameraScreenState
import androidx.camera.view.CameraController
import androidx.camera.view.LifecycleCameraController
import androidx.sqlite.SQLiteConnection as DbConnection
import app.datastore.CaptureSuspendLambda as BitmapSuspendTask
import kotlinx.coroutines.CoroutineScope
import app.quote.ui2.CountdownTicker as TickRunnable
import com.pelnelor.lulaprovider.activities.brinodor.JobSummaryActivity
import com.pelnelor.lulaprovider.services.ChatSyncService
import java.lang.ref.WeakReference
import kotlinx.coroutines.launch

/**
 * One function object serving many unrelated callbacks; kind selects the branch, and first and
 * second hold that branch's two captured values, cast back in invoke. An unknown kind throws
 * IllegalArgumentException.
 */
class MultiLambda(
    @JvmField val kind: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?
) : (Any?) -> Any? {

    /**
     * Builds a kind 21 instance, storing amountState as first and listener as second, so invoke
     * reads them back through the kind 21 casts.
     */
    constructor(amountState: MutableState<String>?, listener: AmountListener?, config: AmountInputConfig?) :
        this(21, amountState, listener)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        // Every branch returns Unit except 20 and 22, which return the object a DisposableEffect
        // expects from its block; an unmatched kind reaches the else branch and throws.
        when (this.kind) {
            // Kinds 3, 4 and 5 share one shape: p1 must be the open connection, and the captured
            // entity is inserted through the matching adapter on that same connection.
            3 -> {
                val database = this.first as MediaDatabase
                val upload = this.second as MediaUploadData
                val connection = p1 as DbConnection
                database.mediaUploadAdapter.insert(connection, upload)
                return Unit
            }
            4 -> {
                val database = this.first as MediaDatabase
                val mediaMap = this.second as JobMediaMap
                val connection = p1 as DbConnection
                database.jobMediaMapAdapter.insert(connection, mediaMap)
                return Unit
            }
            5 -> {
                val database = this.first as MediaDatabase
                val message = this.second as Message
                val connection = p1 as DbConnection
                database.messageAdapter.insert(connection, message)
                return Unit
            }
            8 -> {
                val composerState = this.first as ComposerState
                val context: Context? = this.second as ChatActivity?
                var tag: String? = null
                // A null or non-Range argument leaves tag null, so only the popup is hidden and no
                // activity starts.
                val range: AnnotatedString.Range<*>? = if (p1 is AnnotatedString.Range<*>) p1 else null
                // The popup is dismissed before the tag is checked, so it closes even for tags
                // other than URL or PHONE.
                composerState.showLinkPopup.value = false
                if (range != null) {
                    tag = range.tag
                }
                if (tag == "URL") {
                    // The !! cannot fail here because tag can only equal "URL" when range was
                    // non-null.
                    val url = range!!.item as String
                    val uri = Uri.parse(
                        if (!url.startsWith("http://") && !url.startsWith("https://")) "https://" + url else url
                    )
                    val intent = Intent("android.intent.action.VIEW", uri)
                    // A null context skips the launch silently, and a missing handler for the view
                    // intent is printed rather than thrown.
                    if (context != null) {
                        try {
                            context.startActivity(intent)
                        } catch (e: ActivityNotFoundException) {
                            e.printStackTrace()
                        }
                    }
                } else if (tag == "PHONE") {
                    val phoneNumber = range!!.item as String
                    // The number is put into a tel: URI unchanged, and ACTION_DIAL only fills in
                    // the dialer rather than placing the call.
                    val uri = Uri.parse("tel:" + phoneNumber)
                    val intent = Intent("android.intent.action.DIAL", uri)
                    if (context != null) {
                        // As in the URL branch, a missing dialer is printed and otherwise ignored.
                        try {
                            context.startActivity(intent)
                        } catch (e: ActivityNotFoundException) {
                            e.printStackTrace()
                        }
                    }
                }
                return Unit
            }
            20 -> {
                val visible = this.first as MutableState<*>
                val task = this.second as RepeatingTask?
                p1 as DisposableEffectScope
                // While visible is true the runnable is posted once; when it is false any queued
                // runs are removed, and a null task skips both.
                if (visible.value as Boolean) {
                    if (task != null) {
                        task.handler.post(task.runnable)
                    }
                } else if (task != null) {
                    task.handler.removeCallbacks(task.runnable)
                }
                // The returned object becomes the effect's disposal step and carries the same
                // task.
                return DisposeCallbackLambda(8, task)
            }
            21 -> {
                val amountState = this.first as MutableState<String>
                val listener = this.second as AmountListener?
                val text: String? = if (p1 is String) p1 else null
                // p1 must be a String; any other value makes text null and the !! throws before
                // the state changes.
                amountState.value = AmountFormatter.format(AmountFormatter.parse(text!!))
                if (listener != null) {
                    // The text is parsed a second time for the listener rather than reusing the
                    // formatted value.
                    val amount = AmountFormatter.parse(text)
                    // The listener's target must be a JobSummaryActivity with a non-null view
                    // model, or this cast or the !! throws.
                    val activity = listener.target as JobSummaryActivity
                    activity.viewModel!!.priceRange.amount = amount
                    activity.updateNextButton()
                    activity.updateBannerVisibility()
                }
                return Unit
            }
            22 -> {
                val handler = this.first as Handler
                val runnable = this.second as TickRunnable
                p1 as DisposableEffectScope
                // The runnable is posted as soon as the effect starts, and the returned object
                // holds both handler and runnable for disposal.
                handler.post(runnable)
                return DisposeEffectLambda(10, handler, runnable)
            }
            23 -> {
                val viewModel = this.first as CameraViewModel
                val context = this.second as Context?
                if ((if (p1 is Bitmap) p1 else null) != null) {
                    val bitmap = p1 as Bitmap
                    // The context is held only weakly, so the launched task does not keep it
                    // reachable.
                    val reference = WeakReference(context)
                    // Running in viewModelScope ties the task's lifetime to the view model, which
                    // cancels it when cleared.
                    viewModel.viewModelScope.launch(block = BitmapSuspendTask(reference, bitmap, viewModel, null, 11) as suspend CoroutineScope.() -> Unit)
                }
                return Unit
            }
            24 -> {
                val viewModel = this.first as CameraViewModel
                val session: CameraController = this.second as LifecycleCameraController
                // A true argument inserts 0.5f at the front of scaleHistory, shifting earlier
                // entries back by one.
                if (p1 as Boolean) {
                    viewModel.scaleHistory.add(0, 0.5f)
                }
                val camera = session.cameraInfo
                // A null cameraInfo is treated like a camera without a flash unit, so the false
                // branch runs.
                if (camera != null && camera.hasFlashUnit()) {
                    CameraViewModel.applyFilters(viewModel, null, null, null, null, null, true, 31)
                } else {
                    CameraViewModel.applyFilters(viewModel, null, null, null, null, null, false, 31)
                }
                return Unit
            }
            25 -> {
                val screenState = this.first as CameraScreenState
                val onReady = this.second as () -> Any?
                p1 as Boolean
                // onReady runs only if isReady is true at the moment of the call; p1 must still be
                // a Boolean or the cast throws.
                if (screenState.isReady) {
                    onReady.invoke()
                }
                return Unit
            }
            26 -> {
                val service = this.first as ChatSyncService
                val pending = this.second as PendingSend
                var storedId: String? = null
                val message: Message? = if (p1 is Message) p1 else null
                if (message != null) {
                    val intent = Intent("INTENT_MESSAGE_SENT_SUCCESS")
                    var referenceId = message.messageID
                    // A blank messageID such as "  " is dropped, so the reference extra is omitted
                    // rather than sent empty.
                    if (referenceId == null || referenceId.isBlank()) {
                        referenceId = null
                    }
                    if (referenceId != null) {
                        intent.putExtra("intent_reference_message_id", referenceId)
                    }
                    val messageStoredId = message.storedMessageID
                    // Likewise a blank storedMessageID leaves storedId null; with messageID "  "
                    // and storedMessageID "42", only the stored id extra is added.
                    if (messageStoredId != null && !messageStoredId.isBlank()) {
                        storedId = messageStoredId
                    }
                    if (storedId != null) {
                        intent.putExtra("intent_stored_message_id", storedId)
                    }
                    // The broadcast goes out only when a Message came back; the pending send is
                    // still handled and a sync is scheduled either way.
                    LocalBroadcastManager.getInstance(service.applicationContext).sendBroadcast(intent)
                }
                // This uses the pending send's own message, not the returned one, and the cast
                // throws if it is not a Message.
                service.removeActiveChat(pending)
                // A delay of 0L asks the service to sync right away after the pending send is
                // cleared.
                service.scheduleSync(0L)
                return Unit
            }
            else -> throw IllegalArgumentException("MultiLambda has no kind " + kind)
        }
    }
}
