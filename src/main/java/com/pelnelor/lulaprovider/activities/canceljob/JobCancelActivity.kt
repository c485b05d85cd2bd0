package com.pelnelor.lulaprovider.activities.canceljob

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Message
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import api.handlers.MultiResponseParser
import app.analytics.BaseActivity
import app.api2.ApiClient
import app.availability.model.InvalidResponse
import app.listeners.ActivityClickListener
import app.listeners.DialogShowListener
import app.listeners.FocusChangeListener
import app.listeners.MultiTextWatcher
import app.listeners.ResultObserver
import app.listeners.SpeechListenerAdapter
import app.jobs.ClickDispatcher
import app.media3.AppPopupWindow
import app.subtitle.SessionManager
import app.tasks3.CancelCallbacks
import app.tasks3.CancelTaskFragment
import com.pelnelor.lulaprovider.R
import com.pelnelor.lulaprovider.widgets.CustomEditText
import com.pelnelor.lulaprovider.widgets.CustomTextView
import com.pelnelor.lulaprovider.widgets.HightlightLayout
import java.util.Locale

/**
 * Cancels a job. The technician enters (or dictates) a reason, sees the cancellation fee, and
 * confirms in a popup; the job id comes in the "intent_job_id" extra. On success the cancelled
 * notice is shown and its OK button returns home.
 */
class JobCancelActivity : BaseActivity(), CancelCallbacks {
    companion object {
        const val defaultIntentLimit = 0
    }

    lateinit var viewModel: JobCancelViewModel
    lateinit var reasonEdit: CustomEditText
    lateinit var feeText: TextView
    lateinit var micIcon: ImageView
    lateinit var cancelApi: CancelTaskFragment

    /** The confirmation popup while it is shown. */
    @JvmField
    var popupWindow: AppPopupWindow? = null

    /** Whether speech input is running. */
    var isListening = false

    /** The reason as it was before dictation started; recognized speech is appended to it. */
    var cancelJobReasonString: String = ""

    var speechRecognizer: SpeechRecognizer? = null
    var speechIntent: Intent? = null

    /** The reason field, as the speech listener knows it. */
    val entryEdit: CustomEditText
        get() = reasonEdit

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_job_cancel)
        viewModel = ViewModelProvider(this)[JobCancelViewModel::class.java]

        // The cancel task fragment is looked up by tag first, so a recreated activity reuses the
        // running one instead of adding a second.
        var fragment = supportFragmentManager.findFragmentByTag("cancel_job_task_fragment") as CancelTaskFragment?
        if (fragment == null) {
            fragment = CancelTaskFragment()
            val ft = supportFragmentManager.beginTransaction()
            ft.add(0, fragment, "cancel_job_task_fragment")
            ft.commit()
        }
        cancelApi = fragment

        val backView = findViewById<HightlightLayout>(R.id.id_back_view)!!
        val titleText = findViewById<CustomTextView>(R.id.id_title_text)!!
        val cancelButton = findViewById<AppCompatButton>(R.id.id_cancel_job_btn)!!
        val policyButton = findViewById<TextView>(R.id.id_cancellation_policy_btn)!!
        reasonEdit = findViewById<CustomEditText>(R.id.id_cancel_reason_edit)!!
        feeText = findViewById<TextView>(R.id.id_cancel_fee_text)!!
        micIcon = findViewById<ImageView>(R.id.id_microphone_icon)!!

        titleText.setText(getString(R.string.job_cancel_title))
        reasonEdit.setHint(getString(R.string.job_cancel_enter_reason))
        reasonEdit.onFocusChangeListener = FocusChangeListener(this, 0)
        reasonEdit.addTextChangedListener(MultiTextWatcher(0, this))

        speechRecognizer = SpeechRecognizer.createSpeechRecognizer(this)
        speechIntent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
        speechIntent!!.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
        // Partial results let text appear while the technician is still speaking.
        speechIntent!!.putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, true)
        speechIntent!!.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault())
        speechRecognizer!!.setRecognitionListener(SpeechListenerAdapter(0, this))

        backView.setOnClickListener(ActivityClickListener(this, 0))
        cancelButton.setOnClickListener(ActivityClickListener(this, 1))
        policyButton.setOnClickListener(ActivityClickListener(this, 2))
        micIcon.setOnClickListener(ClickDispatcher(11, this))

        loadCancellationFee()
    }

    /**
     * Asks for the fee content; the answer is shown in [feeText] by [ResultObserver] mode 0.
     */
    fun loadCancellationFee() {
        if (!checkNetwork(true)) return
        showProgress()
        val result = MutableLiveData<Any?>()
        ApiClient(
            "https://api.provider.example/pros-api/v1/static-content/provider-cancelation-fee",
            "GET"
        ).sendAsync(null, MultiResponseParser(SessionManager.getInstance(), "provider-cancelation-fee", result, 2))
        result.observe(this, ResultObserver(0, this))
    }

    /**
     * Starts speech input when the mic is not selected and stops it when it is; the mic's selected
     * state follows. The text typed so far is kept so that recognized speech is appended to it.
     */
    fun toggleListening() {
        micIcon.isSelected = !micIcon.isSelected
        if (micIcon.isSelected) {
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // The keyboard is hidden so it does not cover the screen while speech is captured.
            imm.hideSoftInputFromWindow(reasonEdit.windowToken, 0)
            cancelJobReasonString = reasonEdit.text?.toString()?.trim() ?: ""
            speechRecognizer?.startListening(speechIntent)
        } else {
            isListening = false
            speechRecognizer?.stopListening()
        }
    }

    override fun onDestroy() {
        speechRecognizer?.destroy()
        super.onDestroy()
    }

    override fun onCancelled(message: String?) {
        dismissProgress()
        popupWindow?.dismiss()
        if (isFinishing) return
        val dialog = AlertDialog.Builder(this).create()
        dialog.setTitle(getString(R.string.app_name))
        dialog.setMessage(message)
        dialog.setCancelable(false)
        // The empty Message leaves the button without its own action; mode 0 of the show listener
        // sends OK home.
        dialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.ok), Message())
        dialog.setOnShowListener(DialogShowListener(this, dialog, 0))
        dialog.show()
    }

    override fun onNotificationResult(result: InvalidResponse) {
        dismissProgress()
        showAlert(result.detail, getString(R.string.app_name))
    }

    override fun onCancelFailed(result: InvalidResponse) {
        dismissProgress()
        showErrorDialog(result.detail, false)
    }
}
