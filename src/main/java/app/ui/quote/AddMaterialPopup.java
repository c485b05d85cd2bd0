package app.ui.quote;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.availability.model.Choice;
import app.jobs.bindings.ConfigurableTextWatcher;
import app.listeners.MultiTextWatcher;
import app.listeners.SpeechListenerAdapter;
import app.util.InputTextHelper;
import app.util6.JobUtils;
import dispatch.Dispatcher;

import com.pelnelor.lulaprovider.R;
import com.pelnelor.lulaprovider.activities.quote.AddTaskActivity;

/**
 * Full-screen popup of the add-task screen for one material of a task: its description (typed or
 * spoken), its unit price, its quantity and unit, and the total cost they give. The material shown
 * is a copy of the one passed in, or a new one in the job's unit.
 */
public final class AddMaterialPopup extends PopupWindow {
    public final AddTaskActivity activity;
    public final Choice material;
    public final View anchorView;
    public final EditText descriptionEditText;
    public final ImageView microphoneIcon;
    /** The unit price, typed as a price: its watcher stores it in the material. */
    public final EditText materialInput;
    public final EditText quantityInput;
    public final TextView unitText;
    public final TextView totalCostView;
    /** The description as it stood when listening started; spoken text is added after it. */
    public String descriptionString = "";
    public Dispatcher listener;
    public final SpeechRecognizer speechRecognizer;
    public final Intent speechIntent;

    public AddMaterialPopup(AddTaskActivity activity, Choice material, String unit) {
        super(activity);
        this.activity = activity;
        this.material = material != null ? new Choice(material) : new Choice();
        if (TextUtils.isEmpty(this.material.key)) {
            this.material.key = unit;
        }
        View view = LayoutInflater.from(activity).inflate(R.layout.popup_add_material, null);
        this.anchorView = view;
        this.descriptionEditText = view.findViewById(R.id.id_description_edit_text);
        this.microphoneIcon = view.findViewById(R.id.id_mic_icon);
        this.materialInput = view.findViewById(R.id.id_unit_price_edit_text);
        this.quantityInput = view.findViewById(R.id.id_quantity_edit_text);
        this.unitText = view.findViewById(R.id.id_unit_text);
        this.totalCostView = view.findViewById(R.id.id_total_cost_text);
        ImageView closeIcon = view.findViewById(R.id.id_close_icon);
        // -1 is MATCH_PARENT, so the popup covers the whole window.
        setWidth(-1);
        setHeight(-1);
        setBackgroundDrawable(new BitmapDrawable());
        setFocusable(true);
        setContentView(view);

        descriptionEditText.setText(this.material.text);
        if (this.material.factor > 0.0d) {
            materialInput.setText(JobUtils.formatPrice(this.material.factor));
        }
        if (this.material.rank > 0) {
            quantityInput.setText(String.valueOf(this.material.rank));
        }
        refreshCostLabels();
        totalCostView.setText(computeTotalCost());
        materialInput.addTextChangedListener(new ConfigurableTextWatcher(4, this));
        quantityInput.addTextChangedListener(new MultiTextWatcher(6, this));

        // Any kind above 6 sends the recognizer's callbacks to this popup.
        this.speechRecognizer = SpeechRecognizer.createSpeechRecognizer(activity);
        this.speechRecognizer.setRecognitionListener(new SpeechListenerAdapter(7, this));
        this.speechIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        this.speechIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        // A tap while listening stops; otherwise listening starts at once when RECORD_AUDIO is
        // granted, or after the grant, when the activity calls startListening for request 503.
        microphoneIcon.setOnClickListener(v -> {
            if (microphoneIcon.isSelected()) {
                speechRecognizer.stopListening();
                microphoneIcon.setSelected(false);
            } else if (activity.requestPermissionIfNeeded(503, "android.permission.RECORD_AUDIO")) {
                startListening();
            }
        });
        closeIcon.setOnClickListener(v -> dismiss());
        view.findViewById(R.id.id_add_material_btn).setOnClickListener(v -> addToTask());
        setOnDismissListener(speechRecognizer::destroy);
    }

    /** Shows the name of the material's unit, the one that its key matches among the measure units. */
    public final void refreshCostLabels() {
        unitText.setText(material.resolveName());
    }

    /**
     * The stored unit price times the quantity now typed, formatted as a price. An empty or
     * unreadable quantity counts as 0.
     */
    public final String computeTotalCost() {
        double quantity;
        try {
            quantity = Double.parseDouble(quantityInput.getText().toString().trim());
        } catch (NumberFormatException e) {
            quantity = 0.0d;
        }
        return JobUtils.formatPrice(material.factor * quantity);
    }

    /**
     * Hands the material to the task of the screen that showed the popup (listener kind 27): with
     * the description and quantity typed and the cost they give, it takes the place of the material
     * that was opened, or is added; the task's total follows.
     */
    public final void addToTask() {
        AddTaskActivity task = (AddTaskActivity) listener.activity;
        double quantity;
        try {
            quantity = Double.parseDouble(quantityInput.getText().toString().trim());
        } catch (NumberFormatException e) {
            quantity = 0.0d;
        }
        material.text = InputTextHelper.trimmedText(descriptionEditText);
        material.rank = (int) quantity;
        material.weight = material.factor * quantity;
        java.util.ArrayList materials = task.viewModel.lineItem.materials;
        int index = materials.indexOf(listener.dialog);
        if (index >= 0) {
            materials.set(index, material);
        } else {
            materials.add(material);
        }
        task.viewModel.applyChanges(task.viewModel.lineItem);
        task.adapter.notifyDataSetChanged();
        task.updateAddButtonState();
        dismiss();
    }

    /** The description typed so far is kept, trimmed, and what is spoken is added after it. */
    public final void startListening() {
        descriptionString = descriptionEditText.getText() != null ? InputTextHelper.trimmedText(descriptionEditText) : "";
        microphoneIcon.setSelected(true);
        speechRecognizer.startListening(speechIntent);
    }
}
