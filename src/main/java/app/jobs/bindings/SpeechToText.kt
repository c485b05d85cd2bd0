package app.jobs.bindings

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.core.content.ContextCompat
import app.dispatch.ComposableContentFactory
import app.player.MultiLambda
import com.pelnelor.lulaprovider.R
import com.pelnelor.lulaprovider.core.AppContext
import java.util.Locale

/**
 * The speech-to-text control of a dictated field. The mic opens speech-to-text
 * ([showSpeechToText]) and starts listening, asking for RECORD_AUDIO first when it is not granted
 * (MultiLambda kind 13 takes the answer and counts denials in [permissionRequestCount]; from the
 * second denial [shouldTriggerTTS] asks for the settings dialog). [isListening] is true while the
 * recognizer listens; each recognized text goes to [onResult]. [onOpen] runs as speech-to-text
 * opens, and Back to Original runs [onBackToOriginal] before speech-to-text is closed. Nothing can
 * be tapped while not [enabled].
 */
@Suppress("UNCHECKED_CAST")
@Composable
fun speechToText(
    isListening: MutableState<Boolean>,
    shouldTriggerTTS: MutableState<Boolean>,
    permissionRequestCount: MutableIntState,
    showSpeechToText: MutableState<Boolean>,
    enabled: Boolean,
    onOpen: () -> Unit,
    onResult: (String) -> Unit,
    onBackToOriginal: () -> Unit,
) {
    val context = LocalContext.current
    val holder = remember {
        // Without a recognition service on the device the recognizer stays null and the mic only
        // opens speech-to-text.
        val recognizer = if (SpeechRecognizer.isRecognitionAvailable(context)) SpeechRecognizer.createSpeechRecognizer(context) else null
        val intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
        intent.putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, true)
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault())
        SpeechRecognizerHolder(recognizer, intent)
    }
    val recognizer = holder.recognizer
    // The listener is set once per recognizer, so it reads the latest onResult.
    val currentOnResult by rememberUpdatedState(onResult)
    if (recognizer != null) {
        // Listening ends with the speech, an error or a result; the recognizer is destroyed when
        // the field leaves the composition.
        val onEndOfSpeech = { isListening.value = false }
        val onError = { _: Int -> isListening.value = false }
        val onResults = { text: String ->
            isListening.value = false
            currentOnResult(text)
        }
        DisposableEffect(recognizer, effect = MultiLambda(recognizer, onEndOfSpeech, onError, onResults, 12) as DisposableEffectScope.() -> DisposableEffectResult)
    }
    val permissionLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestPermission(),
        MultiLambda(holder, permissionRequestCount, isListening, shouldTriggerTTS, 13) as (Boolean) -> Unit
    )
    val startListening = {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
            recognizer?.startListening(holder.recognitionIntent)
            isListening.value = recognizer != null
        } else {
            permissionLauncher.launch(Manifest.permission.RECORD_AUDIO)
        }
    }
    Row(verticalAlignment = Alignment.CenterVertically) {
        IconButton(
            onClick = {
                if (!showSpeechToText.value) {
                    onOpen()
                    showSpeechToText.value = true
                    startListening()
                } else if (isListening.value) {
                    recognizer?.stopListening()
                    isListening.value = false
                } else {
                    startListening()
                }
            },
            enabled = enabled
        ) {
            Icon(painter = painterResource(io.intercom.android.sdk.ui.R.drawable.intercom_ic_microphone), contentDescription = null)
        }
        if (showSpeechToText.value) {
            TextButton(
                onClick = {
                    // Same order as the view screens' Back to Original: the callback, hiding
                    // speech-to-text, stopping the recognizer, then the event.
                    onBackToOriginal()
                    showSpeechToText.value = false
                    recognizer?.stopListening()
                    isListening.value = false
                    AppContext.logEvent(null, "BACK TO ORIGINAL BUTTON CLICKED")
                },
                enabled = enabled
            ) {
                ComposableContentFactory(2).invoke(this, currentComposer, 0)
            }
            TextButton(
                onClick = {
                    showSpeechToText.value = false
                    recognizer?.stopListening()
                    isListening.value = false
                },
                enabled = enabled
            ) {
                Text(text = stringResource(R.string.done))
            }
        }
    }
    if (shouldTriggerTTS.value) {
        // Denied twice, the permission can only be given in the app's settings.
        AlertDialog(
            onDismissRequest = { shouldTriggerTTS.value = false },
            confirmButton = {
                TextButton(onClick = {
                    shouldTriggerTTS.value = false
                    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                    intent.setData(Uri.fromParts("package", context.packageName, null))
                    context.startActivity(intent)
                }) {
                    ComposableContentFactory(3).invoke(this, currentComposer, 0)
                }
            },
            dismissButton = {
                TextButton(onClick = { shouldTriggerTTS.value = false }) {
                    ComposableContentFactory(4).invoke(this, currentComposer, 0)
                }
            },
            text = { Text(text = stringResource(R.string.alert_permission_record)) }
        )
    }
}
