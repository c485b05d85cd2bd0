/*
 * Holds a SpeechRecognizer, which may be null, together with its Intent.
 */
package app.jobs.bindings

import android.content.Intent
import android.speech.SpeechRecognizer

class SpeechRecognizerHolder(
    val recognizer: SpeechRecognizer?,
    val recognitionIntent: Intent,
)
