/*
 * Runs one of several unrelated callbacks from a single function object, choosing the branch by
 * kind and casting the two captured values to the types that branch needs. Kind 13 builds a video
 * view bound to the captured player. Kind 14 registers a global layout listener on a view and
 * returns an object that holds the view and the listener. Kind 23 copies a stored ID onto the
 * matching view-model message, then runs a callback. Kind 23 and unrecognised kinds return Unit.
 */
package app.dispatch

import android.content.Context
import android.os.Build
import android.view.View
import android.view.accessibility.AccessibilityManager
import android.widget.FrameLayout
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.layout.Placeable
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.PlayerView
import app.db.entities.Message
import com.pelnelor.lulaprovider.R
import app.analytics.DisposableAction
import app.analytics.KeyboardVisibilityListener
import androidx.compose.ui.graphics.Outline
import app.ui.lambda.NoOpDisposable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import androidx.work.impl.model.PreferenceDao
import androidx.work.impl.model.SystemIdInfo
import androidx.work.impl.model.WorkNameDao
import androidx.work.impl.model.WorkSpecDao
import androidx.work.impl.model.WorkTagDao
import app.messages.JobMessagesViewModel
import java.util.concurrent.CancellationException

// One function object whose behaviour is picked by [kind]; [first] and [second] are the captured values.
class SwitchLambda(
    val kind: Int,
    val first: Any?,
    val second: Any?,
) : (Any?) -> Any? {

    /**
     * Casts that check a class, such as first as Context, throw ClassCastException if the captured
     * values do not fit the kind. The casts to MutableState<Boolean> and () -> Any? are unchecked.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?): Any? {
        when (kind) {
            13 -> {
                val context = first as Context
                val exoPlayer = second as ExoPlayer
                return PlayerView(context).apply {
                    hideController()
                    setBackgroundColor(context.getColor(R.color.black))
                    useController = true
                    resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT
                    keepScreenOn = true
                    player = exoPlayer
                    // Both -1 values are MATCH_PARENT, so the player fills its parent frame.
                    layoutParams = FrameLayout.LayoutParams(
                        -1,
                        -1,
                    )
                }
            }

            14 -> {
                val state = first as View
                val stateHolder = second as MutableState<Boolean>
                val visibilityListener = KeyboardVisibilityListener(state, stateHolder)
                // The listener is registered when invoke runs. Each call adds another listener.
                state.viewTreeObserver.addOnGlobalLayoutListener(visibilityListener)
                return DisposableAction(0, state, visibilityListener)
            }

            23 -> {
                val callback = first as () -> Any?
                val jobMessagesViewModel = second as JobMessagesViewModel
                // A null or non-Message argument skips the lookup, but the callback still runs.
                val message = arg as? Message
                if (message != null) {
                    val storedMessage = jobMessagesViewModel.messages.indexOfFirst {
                        val messageID = it.messageID
                        // A null or empty ID never matches, so a message without an ID changes
                        // nothing.
                        messageID != null && messageID.length > 0 && messageID == message.messageID
                    }
                    // Only the first match is updated, and a message with no match changes
                    // nothing.
                    if (storedMessage != -1) jobMessagesViewModel.messages[storedMessage].storedMessageID = message.storedMessageID
                }
                callback.invoke()
            }

        }
        return Unit
    }
}
