package app.quote.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.jobs.bindings.speechToText
import app.model.Session
import app.utils.showJustificationField
import functions.Action
import functions.Callback
import androidx.compose.runtime.State

/**
 * The quote's justification field (showJustificationField, with the same first five arguments)
 * that can also be dictated. Recognized speech is added after the session's note, and Back to
 * Original puts back the note as it was when speech-to-text opened; both go out through
 * [onJustificationChange], which brings them into the field through [uiState]. The dictation
 * state is the caller's: [isListening], [shouldTriggerTTS] (the settings dialog after a second
 * denial), [permissionRequestCount] and [showSpeechToText]. Dictation is locked while the
 * session's status is busy.
 */
@Composable
fun dictatedJustificationField(
    modifier: Modifier,
    onJustificationChange: Callback,
    onTeamJustificationChange: Callback,
    onJustificationFocusChange: Action,
    uiState: State<Any?>,
    isListening: MutableState<Boolean>,
    shouldTriggerTTS: MutableState<Boolean>,
    permissionRequestCount: MutableIntState,
    showSpeechToText: MutableState<Boolean>,
) {
    val original = remember { mutableStateOf("") }
    Column(modifier) {
        showJustificationField(
            Modifier, onJustificationChange, onTeamJustificationChange, onJustificationFocusChange, uiState, currentComposer, 0
        )
        speechToText(
            isListening, shouldTriggerTTS, permissionRequestCount, showSpeechToText,
            enabled = (uiState.value as Session).status?.isBusy() != true,
            onOpen = { original.value = ((uiState.value as Session).note ?: "").trim() },
            onResult = { spoken -> onJustificationChange((((uiState.value as Session).note ?: "") + " " + spoken).trim()) },
            onBackToOriginal = { onJustificationChange(original.value) }
        )
    }
}
