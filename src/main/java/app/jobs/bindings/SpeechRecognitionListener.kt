/*
 * Passes three RecognitionListener callbacks on to the given lambdas: end of speech, the error
 * code, and the top result text. Every other callback is ignored.
 */
package app.jobs.bindings

import android.os.Bundle
import android.speech.RecognitionListener
import android.speech.SpeechRecognizer

class SpeechRecognitionListener(
    private val onSpeechEnd: () -> Unit,
    private val onError: (Int) -> Unit,
    private val onResult: (String) -> Unit,
) : RecognitionListener {
    override fun onReadyForSpeech(params: Bundle?) {
    }

    override fun onBeginningOfSpeech() {
    }

    override fun onRmsChanged(rmsdB: Float) {
    }

    override fun onBufferReceived(buffer: ByteArray?) {
    }

    override fun onEndOfSpeech() {
        this.onSpeechEnd.invoke()
    }

    override fun onError(error: Int) {
        // The error code is passed through unchanged as the SpeechRecognizer error constant.
        this.onError.invoke(error)
    }

    override fun onResults(results: Bundle) {
        val matches = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)
        // Only the first candidate is delivered. A missing or empty result list never calls
        // onResult.
        val first = matches?.firstOrNull()
        first?.let { this.onResult.invoke(it) }
    }

    override fun onPartialResults(partialResults: Bundle?) {
    }

    override fun onEvent(eventType: Int, params: Bundle?) {
    }
}
