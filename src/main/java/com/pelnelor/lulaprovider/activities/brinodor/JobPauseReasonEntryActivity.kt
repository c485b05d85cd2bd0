package com.pelnelor.lulaprovider.activities.brinodor

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatButton
import app.analytics.BaseActivity
import app.brinodor.listeners.ClickListener
import app.brinodor.listeners.DisallowInterceptTouchListener
import app.listeners.MultiTextWatcher
import app.listeners.SpeechListenerAdapter
import com.pelnelor.lulaprovider.R
import com.pelnelor.lulaprovider.widgets.CustomEditText
import com.pelnelor.lulaprovider.widgets.CustomTextView
import com.pelnelor.lulaprovider.widgets.HightlightLayout
import java.util.Locale

/**
 * Pause flow step for reasons that need the technician's own words (weather): the reason is typed
 * or dictated, then the pause screen opens with it.
 */
class JobPauseReasonEntryActivity : BaseActivity() {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * The reason as entered; handed to the pause screen through AppContext.
     */
    class ReasonSaver {
        @JvmField
        var reason: String = ""
    }

    @JvmField
    val saver = ReasonSaver()

    lateinit var nextButton: AppCompatButton
    lateinit var reasonEditText: CustomEditText
    lateinit var microphoneIcon: ImageView

    // RECORD_AUDIO was granted.
    @JvmField
    var permissionGranted = false

    var speechRecognizer: SpeechRecognizer? = null
    var speechIntent: Intent? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_job_pause_reason_entry)

        val backView = findViewById<HightlightLayout>(R.id.id_back_view)
        val titleText = findViewById<CustomTextView>(R.id.id_title_text)
        reasonEditText = findViewById(R.id.id_reason_edit_text)
        microphoneIcon = findViewById(R.id.id_mic_icon)
        nextButton = findViewById(R.id.id_next_btn)

        titleText.setText(resources.getString(R.string.job_pause_toolbar_title))
        reasonEditText.setHint(resources.getString(R.string.pause_reason_hint))
        // Nothing is entered yet, so next stays off until MultiTextWatcher sees text.
        nextButton.isEnabled = false
        nextButton.setBackground(getDrawable(R.drawable.btn_gray_cornered))

        speechRecognizer = SpeechRecognizer.createSpeechRecognizer(this)
        speechIntent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
        speechIntent!!.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
        speechIntent!!.putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, true)
        speechIntent!!.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault())
        speechRecognizer!!.setRecognitionListener(SpeechListenerAdapter(3, this))

        reasonEditText.addTextChangedListener(MultiTextWatcher(1, this))
        reasonEditText.setOnTouchListener(DisallowInterceptTouchListener(0))
        microphoneIcon.setOnClickListener(ClickListener(this, 0))
        backView.setOnClickListener(ClickListener(this, 1))
        nextButton.setOnClickListener(ClickListener(this, 2))
    }

    /**
     * Starts dictation when the mic is not selected and stops it when it is; recognized speech is
     * appended to the reason typed so far.
     */
    fun toggleRecording() {
        microphoneIcon.isSelected = !microphoneIcon.isSelected
        if (microphoneIcon.isSelected) {
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(reasonEditText.windowToken, 0)
            saver.reason = reasonEditText.text?.toString()?.trim() ?: ""
            speechRecognizer?.startListening(speechIntent)
        } else {
            speechRecognizer?.stopListening()
        }
    }

    override fun onPermissionGranted(requestCode: Int) {
        if (requestCode == 503) {
            permissionGranted = true
            toggleRecording()
        }
    }

    override fun onDestroy() {
        speechRecognizer?.destroy()
        super.onDestroy()
    }
}
