@file:JvmName("CursorUtil")

package app.screens

import android.widget.EditText
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.viewinterop.AndroidView
import app.brinodor.ui.NoteChangeWatcher
import app.brinodor.ui.StatusTextCollector
import app.jobs.bindings.EditTextFactory
import app.jobs.bindings.EditTextUpdater
import app.jobs.bindings.speechToText
import app.model.TransferTask
import com.pelnelor.lulaprovider.R
import kotlinx.coroutines.CoroutineScope
import status.JobStatus
import theme.Colors

/**
 * The job note of a task, written or dictated, on the six-line EditText of the AI-cleansed notes
 * (EditTextFactory, kept in step by EditTextUpdater). The note and its cleansing status follow
 * [uiState]'s title and status; each edit goes to [onNoteChange] (an edit that leaves the task's
 * title marks the status NOT_STARTED) and focus changes to [onFocusChange]. Recognized speech is
 * added after the note, then [onDictated] hears true and [onNoteChange] the new note. Back to
 * Original runs [onBackToOriginal] and puts back the note as it was when speech-to-text opened.
 * The dictation state is the caller's: [isListening], [shouldTriggerTTS] (the settings dialog
 * after a second denial), [permissionRequestCount] and [showSpeechToText], while which the field
 * is locked.
 */
@Suppress("UNCHECKED_CAST")
@Composable
fun renderUploadScreen(
    modifier: Modifier,
    onNoteChange: (String) -> Unit,
    onFocusChange: (Boolean) -> Unit,
    onDictated: (Boolean) -> Unit,
    onBackToOriginal: () -> Unit,
    uiState: State<TransferTask>,
    isListening: MutableState<Boolean>,
    shouldTriggerTTS: MutableState<Boolean>,
    permissionRequestCount: MutableIntState,
    showSpeechToText: MutableState<Boolean>,
) {
    val noteState = remember { mutableStateOf("") }
    val statusState = remember { mutableStateOf(JobStatus.NOT_STARTED) }
    val selection = remember { mutableStateOf<Int?>(null) }
    val original = remember { mutableStateOf("") }
    LaunchedEffect(uiState.value.title, StatusTextCollector(noteState, uiState, null, 2) as suspend CoroutineScope.() -> Unit)
    LaunchedEffect(uiState.value.status, StatusTextCollector(statusState, uiState, null, 3) as suspend CoroutineScope.() -> Unit)
    val onTextChanged = NoteChangeWatcher(uiState, statusState, onNoteChange, 1) as (String) -> Unit
    val status = statusState.value
    Column(modifier) {
        AndroidView(
            factory = EditTextFactory(
                noteState, stringResource(R.string.current_status_details_hint), Colors.textSecondary.value.toLong(), status,
                onFocusChange, onTextChanged
            ),
            modifier = Modifier.fillMaxWidth(),
            update = EditTextUpdater(selection, status, noteState, showSpeechToText.value) as (EditText) -> Unit
        )
        speechToText(
            isListening, shouldTriggerTTS, permissionRequestCount, showSpeechToText,
            enabled = !status.isBusy(),
            onOpen = { original.value = noteState.value.trim() },
            onResult = { spoken ->
                noteState.value = (noteState.value + " " + spoken).trim()
                onDictated(true)
                onTextChanged(noteState.value)
            },
            onBackToOriginal = {
                onBackToOriginal()
                noteState.value = original.value
                onTextChanged(original.value)
            }
        )
    }
}
