package app.job.popup;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import app.analytics.BaseActivity;
import app.listeners.SpeechListenerAdapter;
import app.util.InputTextHelper;

import com.pelnelor.lulaprovider.R;

/**
 * Popup of the job summary screen for a typed or spoken text: queryField holds the text and
 * micIcon starts and stops listening. query keeps the text as it stood when listening started;
 * the recognized words are added after it (SpeechListenerAdapter kind 1). Listening starts at once
 * when RECORD_AUDIO is granted, or after the grant, when the screen calls proceed for request 503.
 */
public final class SearchInputHolder extends PopupWindow {
    public final BaseActivity activity;
    /** The popup's content, also the view it is shown over. */
    public final LinearLayout anchorView;
    public final EditText queryField;
    public final ImageView micIcon;
    public String query = "";
    /** The screen's handler of this popup, set by the screen that shows it. */
    public Object listener;
    public final SpeechRecognizer speechRecognizer;
    public final Intent speechIntent;

    public SearchInputHolder(BaseActivity activity) {
        super(activity);
        this.activity = activity;
        this.anchorView = new LinearLayout(activity);
        this.queryField = new EditText(activity);
        this.micIcon = new ImageView(activity);
        micIcon.setImageResource(R.drawable.ic_ai);
        anchorView.setOrientation(LinearLayout.HORIZONTAL);
        anchorView.addView(queryField, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        anchorView.addView(micIcon, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new BitmapDrawable());
        setFocusable(true);
        setContentView(anchorView);

        this.speechRecognizer = SpeechRecognizer.createSpeechRecognizer(activity);
        this.speechRecognizer.setRecognitionListener(new SpeechListenerAdapter(1, this));
        this.speechIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        this.speechIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        // A tap while listening stops; otherwise listening starts when RECORD_AUDIO is granted, and
        // request 503 asks for it when it is not.
        micIcon.setOnClickListener(v -> {
            if (micIcon.isSelected()) {
                speechRecognizer.stopListening();
                micIcon.setSelected(false);
            } else if (activity.requestPermissionIfNeeded(503, "android.permission.RECORD_AUDIO")) {
                proceed();
            }
        });
        setOnDismissListener(speechRecognizer::destroy);
    }

    /** The text typed so far is kept, trimmed, and what is spoken is added after it. */
    public void proceed() {
        query = queryField.getText() != null ? InputTextHelper.trimmedText(queryField) : "";
        micIcon.setSelected(true);
        speechRecognizer.startListening(speechIntent);
    }
}
