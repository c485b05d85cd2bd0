package components

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Modifier
import app.jobs.bindings.ChatComponents
import status.JobStatus

/** The app's surfaces and fields (ChatComponents) as the hand-lowered quote-score bodies call them. */
object Widgets {
    /** ChatComponents.LabeledRow: [content] on a surface of [color] with [contentColor] (both packed). */
    @JvmStatic
    fun card(modifier: Modifier, color: Long, contentColor: Long, elevation: Float, content: ComposableLambda, composer: Composer, changed: Int) =
        ChatComponents.LabeledRow(modifier, color, contentColor, elevation, content, composer, changed)

    /**
     * ChatComponents.VoiceTextField, with [onSend] and [onTextChange] optional: where the caller
     * leaves one out (null, its default bit set), nothing runs for it.
     */
    @JvmStatic
    fun notesField(
        modifier: Modifier?, fieldModifier: Modifier?, label: String, color: Long, state: MutableState<Any?>, text: String,
        enabled: Boolean, onValueChange: (Any?) -> Any?, onFocusChange: (Any?) -> Any?, placeholder: String?, recording: Boolean,
        onStartRecording: () -> Any?, onStopRecording: () -> Any?, jobStatus: JobStatus, onSend: (() -> Any?)?,
        onTextChange: ((Any?) -> Any?)?, composer: Composer, changed: Int, changed1: Int, defaults: Int
    ) = ChatComponents.VoiceTextField(
        modifier, fieldModifier, label, color, state, text, enabled, onValueChange, onFocusChange, placeholder, recording,
        onStartRecording, onStopRecording, jobStatus, onSend ?: { Unit }, onTextChange ?: { _ -> Unit }, composer, changed, changed1, defaults
    )
}
