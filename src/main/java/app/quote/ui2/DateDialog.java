package app.quote.ui2;

import app.analytics.BaseActivity;

import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.activity.ComponentDialog;
import androidx.compose.ui.platform.ComposeView;

import java.util.Date;

import app.compose.runtime.ComposableLambda;
import app.util7.DateFormatter;

import observers.DialogObserver;

/**
 * Date prompt about a job's timer step (start or pause), drawn with Compose. It shows the job's
 * scheduled date; confirm runs the callbacks' action and then dismisses (see LocalDismissAction).
 */
public final class DateDialog extends ComponentDialog {

    public final BaseActivity activity;
    public final ActionCallback callbacks;
    /** The scheduled date, read from its UTC text. */
    public final Date date;
    public final TimerAction selection;
    public final DialogObserver lifecycleObserver;

    public DateDialog(BaseActivity activity, ActionCallback callbacks, String scheduledDate, TimerAction selection) {
        super(activity, 0);
        this.activity = activity;
        this.callbacks = callbacks;
        this.date = DateFormatter.parseUtcDate(scheduledDate);
        this.selection = selection;
        this.lifecycleObserver = new DialogObserver(this, 3);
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
        composeView.setContent(new ComposableLambda(new DateDialogContent(this, 0), true, -1712361484));
        setContentView(composeView);
    }
}
