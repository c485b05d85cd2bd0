/*
 * Dialog whose content is a Compose tree built from a job id, a quote id, a client id and a
 * status, kept in step with the host activity's lifecycle. onCreate registers lifecycleObserver on
 * the activity and installs a ComposeView rooted at DialogContentLambda kind 0. That lambda reads
 * the four strings and reports button presses through callbacks. dismiss unregisters the observer
 * again.
 */
package app.quote.ui2;

import app.analytics.BaseActivity;
import app.analytics.PendingJobAction;

import android.os.Bundle;

import androidx.compose.ui.platform.ComposeView;

import androidx.activity.ComponentActivity;

import androidx.activity.ComponentDialog;

import app.compose.runtime.ComposableLambda;

import observers.DialogObserver;

public final class ComposeDialog extends ComponentDialog {

    public final BaseActivity activity;
    public final PendingJobAction callbacks;
    public final String jobId;
    public final String quoteId;
    public final String clientId;
    public final String status;
    public final DialogObserver lifecycleObserver;

    public ComposeDialog(BaseActivity activity, PendingJobAction callbacks, String jobId, String quoteId, String clientId, String status) {
        // A theme resource id of 0 lets the dialog fall back to the context's default dialog
        // theme.
        super(activity, 0);
        this.activity = activity;
        this.callbacks = callbacks;
        this.jobId = jobId;
        this.quoteId = quoteId;
        this.clientId = clientId;
        this.status = status;

        // Created once here so that dismiss removes the same instance that onCreate added.
        this.lifecycleObserver = new DialogObserver(this, 1);
    }

    @Override
    public final void dismiss() {
        // The observer is removed before dismissing so the activity's lifecycle stops referencing
        // this dialog. Removing an observer that was never added does nothing, so dismiss before
        // onCreate is harmless.
        this.activity.getLifecycle().removeObserver(this.lifecycleObserver);
        super.dismiss();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ComponentActivity activity = this.activity;
        // The observer is registered only once the dialog is created, which pairs it with the
        // removal in dismiss.
        activity.getLifecycle().addObserver(this.lifecycleObserver);
        ComposeView composeView = new ComposeView(activity);
        DialogContentLambda dialogContentLambda = new DialogContentLambda(this, 0);
        ComposableLambda composableLambda = new ComposableLambda(dialogContentLambda, true, -963589858);
        composeView.setContent(composableLambda);
        setContentView(composeView);
    }
}
