package app.quote.ui2;

import app.analytics.BaseActivity;

import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.activity.ComponentDialog;
import androidx.compose.ui.platform.ComposeView;

import app.compose.runtime.ComposableLambda;

import observers.DialogObserver;

/**
 * Two-button prompt about an onsite quote or NTE answer, drawn with Compose. The values are shown
 * as given: title and message, then a third value that the prompt reads as its dismissible flag.
 * Confirm and cancel run the callbacks' actions (see PromptDismissAction).
 */
public final class ConfirmDialog extends ComponentDialog {

    public final BaseActivity activity;
    public final Object callbacks;
    public final String title;
    public final String message;
    /** A Boolean for the prompt built with a flag; the other builds keep their third text here. */
    public final Object dismissible;
    public final DialogObserver lifecycleObserver;

    public ConfirmDialog(BaseActivity activity, Object callbacks, String title, String message, boolean dismissible) {
        this(activity, callbacks, title, message, (Object) dismissible);
    }

    public ConfirmDialog(BaseActivity activity, Object callbacks, String title, String message, String detail) {
        this(activity, callbacks, title, message, (Object) detail);
    }

    public ConfirmDialog(BaseActivity activity, Object callbacks, String title, String message, String detail, byte variant) {
        this(activity, callbacks, title, message, (Object) detail);
    }

    private ConfirmDialog(BaseActivity activity, Object callbacks, String title, String message, Object dismissible) {
        super(activity, 0);
        this.activity = activity;
        this.callbacks = callbacks;
        this.title = title;
        this.message = message;
        this.dismissible = dismissible;
        this.lifecycleObserver = new DialogObserver(this, 2);
    }

    @Override
    public final void dismiss() {
        this.activity.getLifecycle().removeObserver(this.lifecycleObserver);
        super.dismiss();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ComponentActivity activity = this.activity;
        activity.getLifecycle().addObserver(this.lifecycleObserver);
        ComposeView composeView = new ComposeView(activity);
        composeView.setContent(new ComposableLambda(new PromptDialogContent(this, 0), true, 1573406315));
        setContentView(composeView);
    }
}
