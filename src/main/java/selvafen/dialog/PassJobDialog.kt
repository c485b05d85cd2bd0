/*
 * Shows a modal, full-screen dialog for passing on a job. It lists the reasons passed in by the
 * activity, lets one be chosen, takes a typed or dictated explanation, and enables submission once
 * a reason is picked. onCreate inflates the layout, builds the speech intent and recognizer, and
 * wires listeners; button work is delegated to DialogActionListener instances keyed by action id,
 * and row taps go to ClickDispatcher with that row's reason. selectedReason and selectedReasonId
 * drive both renderReasons, which redraws every row from them, and updateSubmitState, so both
 * should run after the selection changes. The recognizer is destroyed in onStop and recreated in
 * onStart.
 */
package selvafen.dialog

import app.analytics.ClickDispatcher
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.speech.SpeechRecognizer
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import app.availability.model.InvoiceMeta
import app.jobs.bindings.FocusChangeHandler
import com.pelnelor.lulaprovider.R
import com.pelnelor.lulaprovider.activities.jobdetail.JobDetailsActivity
import com.pelnelor.lulaprovider.widgets.AppButton
import com.pelnelor.lulaprovider.widgets.CustomEditText
import com.pelnelor.lulaprovider.widgets.CustomTextView
import app.jobdetail.handlers.JobDetailActions
import app.brinodor.listeners.DisallowInterceptTouchListener
import app.listeners.MultiTextWatcher
import app.listeners.SpeechListenerAdapter
import java.util.Locale

/**
 * Every item in the reasons list must be an InvoiceMeta; renderReasons casts each one and fails on
 * any other type.
 */
class PassJobDialog(activity: JobDetailsActivity, selvaFenReasonsList: ArrayList<*>) : Dialog(activity) {

    /**
     * This must be assigned before any button is clicked, because every DialogActionListener
     * branch reads it.
     */
    lateinit var popupListener: JobDetailActions
    private val selvaFenReasons: ArrayList<*> = selvaFenReasonsList

    var reasonLayout: View? = null
    var microphoneIcon: ImageView? = null
    var descriptionText: CustomEditText? = null
    private lateinit var reasonLayoutView: LinearLayout
    lateinit var passJobButton: AppCompatButton

    var speechIntent: Intent? = null
    var speechRecognizer: SpeechRecognizer? = null
    /**
     * This holds the typed text captured when listening starts.
     */
    var spokenText: String? = null

    /**
     * Both selection fields are null until a reason is chosen, which keeps the pass button
     * disabled.
     */
    var selectedReasonId: Long? = null
    var selectedReason: String? = null

    /**
     * Action 3 is the voice toggle; one shared instance serves the microphone icon.
     */
    private val clickListener: DialogActionListener = DialogActionListener(this, 3)
    private val focusListener: FocusChangeHandler = FocusChangeHandler(1, this)
    private val textWatcher: MultiTextWatcher = MultiTextWatcher(3, this)
    private val recognitionListener: SpeechListenerAdapter = SpeechListenerAdapter(6, this)

    fun toggleSpeechRecognition() {
        // The icon is flipped first and the code then branches on the new state, so a selected
        // icon means start listening.
        microphoneIcon?.let { it.isSelected = !it.isSelected }

        if (microphoneIcon?.isSelected == true) {
            descriptionText?.let { desc ->
                desc.rootView?.let { root ->
                    val imm = root.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    val wt = root.windowToken
                    // The soft keyboard is hidden before dictation starts.
                    imm.hideSoftInputFromWindow(wt, 0)
                }
            }

            // keep what was already typed so recognized speech can be appended to it
            spokenText = if (descriptionText?.text != null) {
                // The trim drops characters at or below a space; a null text becomes an empty
                // string.
                descriptionText?.text.toString().trim { it <= ' ' }
            } else ""

            // This does nothing while the recognizer is null after onStop.
            speechRecognizer?.startListening(speechIntent)
        } else {
            speechRecognizer?.stopListening()
        }
    }

    fun renderReasons() {
        // Old rows are cleared first so repeated calls rebuild the list instead of appending
        // duplicates.
        reasonLayoutView.removeAllViews()
        for (item in selvaFenReasons) {
            val reason = item as InvoiceMeta
            val inflater = LayoutInflater.from(context)
            val reasonView = inflater.inflate(R.layout.reason_selection_layout, reasonLayoutView, false)
            val reasonRow = reasonView.findViewById<ConstraintLayout>(R.id.id_reason_view_layout)
            val radioButton = reasonView.findViewById<RadioButton>(R.id.id_pass_reason_radio_button)
            val label = reasonView.findViewById<CustomTextView>(R.id.id_radio_button_label)
            val canSubmit = reasonView.findViewById<CustomTextView>(R.id.id_can_submit_addnl_availability)
            val requestLabel = reasonView.findViewById<CustomTextView>(R.id.request_addnl_availability)

            // Each row starts with the unselected look and both availability labels hidden, and is
            // then upgraded if it matches the selection.
            reasonRow.setBackgroundResource(R.drawable.addn_requested_dates_bg)
            canSubmit.visibility = View.GONE
            requestLabel.visibility = View.GONE

            label.text = reason.title
            radioButton.isChecked = false

            // Rows are matched by title, not id, so two reasons with the same title would both
            // render as selected.
            if (reason.title == selectedReason) {
                radioButton.isChecked = true
                reasonRow.setBackgroundResource(R.drawable.selected_date_bg)
                // Only a selected reason whose description is "provider-busy" shows the
                // request-availability labels.
                if (reason.description == "provider-busy") {
                    canSubmit.visibility = View.VISIBLE
                    requestLabel.visibility = View.VISIBLE
                }
            }

            // The radio button and the whole row share one dispatcher carrying this row's reason,
            // so tapping either has the same effect.
            ClickDispatcher(11, this, reason).let { republic ->
                radioButton.setOnClickListener(republic)
                reasonRow.setOnClickListener(republic)
            }

            // Both availability labels use action 4, which falls to the listener's else branch.
            DialogActionListener(this, 4).let { republic ->
                canSubmit.setOnClickListener(republic)
                requestLabel.setOnClickListener(republic)
            }

            reasonLayoutView.addView(reasonView)
        }
    }

    fun updateSubmitState() {
        // The button is enabled only with a non-blank title and an id above 0; an id of 0 or a
        // null title keeps it disabled.
        if (!selectedReason.isNullOrBlank() && (selectedReasonId ?: 0L) > 0L) {
            passJobButton.isEnabled = true
        } else {
            passJobButton.isEnabled = false
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_pass_job)
        window?.let { w ->
            w.setBackgroundDrawableResource(android.R.color.transparent)
            w.decorView?.setPadding(0, 0, 0, 0)
            w.setLayout(-1, -1)
        }
        // Back presses and outside taps cannot close the dialog; only the close and cancel buttons
        // can.
        setCancelable(false)

        reasonLayout = findViewById(R.id.layout_pass_reason)
        reasonLayout?.visibility = View.GONE
        microphoneIcon = findViewById(R.id.id_microphone_icon)
        descriptionText = findViewById(R.id.id_desc_text)
        descriptionText?.setHint(R.string.job_pass_enter_reason)
        descriptionText?.imeOptions = 6
        descriptionText?.setRawInputType(16385)

        speechIntent = Intent("android.speech.action.RECOGNIZE_SPEECH")
        speechIntent?.putExtra("android.speech.extra.LANGUAGE_MODEL", "free_form")
        speechIntent?.putExtra("android.speech.extra.PARTIAL_RESULTS", true)
        speechIntent?.putExtra("android.speech.extra.LANGUAGE", Locale.getDefault())
        // The recognizer is also recreated in onStart if onStop has destroyed it.
        speechRecognizer = SpeechRecognizer.createSpeechRecognizer(context)

        microphoneIcon?.setOnClickListener(clickListener)
        speechRecognizer?.setRecognitionListener(recognitionListener)
        descriptionText?.setOnFocusChangeListener(focusListener)
        descriptionText?.addTextChangedListener(textWatcher)
        descriptionText?.setOnTouchListener(DisallowInterceptTouchListener(2))

        val closeBtn = findViewById<ImageView>(R.id.id_pass_job_close_btn)
        val cancelBtn = findViewById<AppButton>(R.id.btn_close)
        // reasonLayoutView and passJobButton must be bound before renderReasons and
        // updateSubmitState run, since both use these lateinit fields.
        reasonLayoutView = findViewById(R.id.id_pass_job_reasons_layout)
        passJobButton = findViewById(R.id.id_pass_job_btn)

        renderReasons()

        closeBtn.setOnClickListener(DialogActionListener(this, 0))
        cancelBtn.setOnClickListener(DialogActionListener(this, 1))
        passJobButton.setOnClickListener(DialogActionListener(this, 2))
        // This sets the initial button state from whatever selection already exists, and disables
        // it when there is none.
        updateSubmitState()
    }

    override fun onStart() {
        super.onStart()
        // This recreates the recognizer after an earlier onStop; on the first start, onCreate has
        // already made one.
        if (speechRecognizer == null) {
            speechRecognizer = SpeechRecognizer.createSpeechRecognizer(context)
            speechRecognizer?.setRecognitionListener(recognitionListener)
        }
    }

    override fun onStop() {
        // The recognizer is released every time the dialog stops. Resetting the icon keeps it
        // consistent with no recognizer, so the next tap starts listening again.
        speechRecognizer?.destroy()
        speechRecognizer = null
        microphoneIcon?.isSelected = false
        super.onStop()
    }
}
