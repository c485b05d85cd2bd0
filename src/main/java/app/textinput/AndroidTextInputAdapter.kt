/*
 * Bridges an editor's text state to the Android input method for one view. Callers set session
 * state through startInputSession and stopInput, while start, stop, show and hide requests are
 * queued and drained later on a frame callback rather than run inline. updateTextValue pushes each
 * new value to the live editor connections and tells the input method manager to update the
 * selection or restart input. updateInputState stores layout and bounds under a lock and sends
 * them on when a request is pending or monitoring is on.
 */
package app.textinput

import app.dispatch.ValueCallback
import app.gradient.parser.AdapterInitializer
import android.graphics.Rect
import android.view.Choreographer
import android.view.View
import androidx.lifecycle.TaskRunnable
import app.compose.state.MatrixCallback
import c5.AnnotatedStringHolder
import c5.TextRangeUtil
import e3.ItemVector
import playback.ExecutorAdapter
import app.lambda.Estimate
import ip.MathUtils
import java.lang.ref.WeakReference
import app.dispatch5.ActionCallback
import s4.AccessibilityRoot
import util.collections.TextConversions
import x3.RectBounds

internal class AndroidTextInputAdapter(
    val view: View,
    accessibilityRoot: AccessibilityRoot
) : TextInputService {
    val inputMethod = Estimate(view)
    var started = false
    var cursorRect: Rect? = null
    /**
     * Choreographer.getInstance returns the calling thread's choreographer and throws when the
     * thread has no Looper, so the adapter must be built on a Looper thread.
     */
    val frameExecutor = ExecutorAdapter(1, Choreographer.getInstance())

    // State values that must be synchronized with the values inside the Android framework.
    var onEditCommand: Function1<*, *> = PredictScore.defaultEditCommand
    var onImeAction: Function1<*, *> = PredictScore.defaultImeAction
    var value: ComposerState = ComposerState("", TextRangeUtil.Zero)
    var imeOptions: ImeOptions = ImeOptions.Default

    /**
     * Weak references let connections be collected; entries whose referent is gone are skipped
     * during iteration but not removed.
     */
    val activeSessions = ArrayList<WeakReference<EditorConnection>>()

    /**
     * LazyThreadSafetyMode.NONE does no locking, so the first access must not race across threads.
     */
    val lazyInputMethod by lazy(LazyThreadSafetyMode.NONE, AdapterInitializer(6, this))

    val inputState = InputStateHolder(accessibilityRoot, inputMethod)

    /**
     * Starts with room for 16 pending commands.
     */
    val commandQueue = ItemVector(arrayOfNulls<ImeCommand>(16))

    var pendingRunnable: TaskRunnable? = null

    override fun updateTextValue(oldValue: ComposerState?, newValue: ComposerState) {
        val lastSelectionState = value.selection
        // The comparison uses value before it is replaced below; if the selection is unchanged,
        // only a composition change makes needUpdateSelection true.
        val selectionUnchanged = lastSelectionState == newValue.selection

        val needUpdateSelection =
            if (selectionUnchanged) value.composition != newValue.composition else true

        value = newValue
        activeSessions.forEach { session ->
            session.get()?.let {
                it.value = value
            }
        }
        // Layout and bounds stored by updateInputState belong to the previous value, so they are
        // cleared under the same lock until updateInputState supplies them again.
        synchronized(inputState.lock) {
            inputState.value = null
            inputState.lifecycle = null
            inputState.layoutResult = null
            inputState.matrixCallback = PredictScore.noOpMatrixCallback
            inputState.innerBounds = null
            inputState.outerBounds = null
        }

        // The input is restarted when the text changes, or when only the composition changes
        // while the selection stays the same.
        if (oldValue == newValue) {
            // Equal old and new values reach the manager only as a selection update, and only when
            // the previously stored value's selection or composition differed.
            if (needUpdateSelection) {
                inputMethod.inputMethodManager.value.updateSelection(
                    inputMethod.view,
                    newValue.selection.min,
                    newValue.selection.max,
                    value.composition?.min ?: -1,
                    value.composition?.max ?: -1
                )
                return
            }
        } else {
            // A null oldValue never restarts input. Example: text 'ab' stays 'ab' while the
            // selection moves from 2..2 to 1..1, so the restart is skipped and focused sessions
            // get a selection update.
            if (oldValue != null &&
                ((oldValue.text.text != newValue.text.text) ||
                        ((oldValue.selection == newValue.selection &&
                                (oldValue.composition != newValue.composition))))
            ) {
                inputMethod.inputMethodManager.value.restartInput(inputMethod.view)
                return
            }
            activeSessions.forEach { session ->
                session.get()?.let {
                    if (it.hasFocus) {
                        it.value = value
                        // Extracted text is sent only for connections flagged as extracted, keyed
                        // by their token.
                        if (it.isExtracted) {
                            inputMethod.inputMethodManager.value.updateExtractedText(
                                inputMethod.view,
                                it.token,
                                TextConversions.toExtractedText(value)
                            )
                        }

                        val extractedModel = value

                        val composition = extractedModel.composition
                        val selection = extractedModel.selection
                        // A missing composition is reported as -1 for both ends.
                        inputMethod.inputMethodManager.value.updateSelection(
                            inputMethod.view,
                            selection.min,
                            selection.max,
                            composition?.min ?: -1,
                            composition?.max ?: -1
                        )
                    }
                }
            }
        }
    }

    override fun updateCursorRect(rect: RectBounds) {
        this.cursorRect = Rect(
            MathUtils.roundToInt(rect.left),
            MathUtils.roundToInt(rect.top),
            MathUtils.roundToInt(rect.right),
            MathUtils.roundToInt(rect.bottom)
        )
        // Without active sessions, ask the view to scroll to this rect directly.
        if (activeSessions.isEmpty()) {
            // A copy is passed, so the view cannot alter the stored cursorRect.
            cursorRect?.let { view.requestRectangleOnScreen(Rect(it)) }
        }
    }

    override fun updateInputState(
        value: ComposerState,
        lifecycle: LifecycleEvent,
        layoutResult: AnnotatedStringHolder,
        matrixCallback: MatrixCallback,
        innerBounds: RectBounds,
        outerBounds: RectBounds,
    ) {
        synchronized(inputState.lock) {
            inputState.value = value
            inputState.lifecycle = lifecycle
            inputState.layoutResult = layoutResult
            inputState.matrixCallback = matrixCallback
            inputState.innerBounds = innerBounds
            inputState.outerBounds = outerBounds

            // Updates are sent only when a request is pending or monitoring is on; otherwise the
            // values are only stored.
            if (inputState.pendingRequest || inputState.monitoring) {
                inputState.sendUpdate()
            }
        }
    }

    override fun startInput() {
        enqueueCommand(ImeCommand.StartInput)
    }

    override fun showKeyboard() {
        enqueueCommand(ImeCommand.ShowKeyboard)
    }

    override fun stopInput() {
        // Callbacks and cursorRect are reset at once, while StopInput itself is only queued.
        started = false
        onEditCommand = PredictScore.clearedEditCommand
        onImeAction = PredictScore.clearedImeAction
        cursorRect = null
        enqueueCommand(ImeCommand.StopInput)
    }

    override fun hideKeyboard() {
        enqueueCommand(ImeCommand.HideKeyboard)
    }

    override fun startInputSession(
        value: ComposerState,
        imeOptions: ImeOptions,
        onEditCommand: ValueCallback,
        onImeActionPerformed: ActionCallback
    ) {
        started = true
        this.value = value
        this.imeOptions = imeOptions
        this.onEditCommand = onEditCommand
        this.onImeAction = onImeActionPerformed
        enqueueCommand(ImeCommand.StartInput)
    }

    fun enqueueCommand(command: ImeCommand) {
        commandQueue.add(command)

        // Commands are processed on the next frame; only one runnable is scheduled at a time.
        if (pendingRunnable == null) {
            val runnable = TaskRunnable(26, this)
            frameExecutor.execute(runnable)
            pendingRunnable = runnable
        }
    }
}
