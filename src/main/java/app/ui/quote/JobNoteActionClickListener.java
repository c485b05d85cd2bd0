package app.ui.quote;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.media3.AppPopupWindow;

import com.pelnelor.lulaprovider.activities.quote.AddQuoteActivity;

/**
 * Buttons of the "build a quote only" confirmation: 0 closes, 1 cancels, 2 confirms and opens the
 * quote screen for the same job in quote-only mode.
 */
public final class JobNoteActionClickListener implements View.OnClickListener {
    public final AppPopupWindow owner;
    public final int button;

    public JobNoteActionClickListener(AppPopupWindow owner, int button) {
        this.owner = owner;
        this.button = button;
    }

    @Override
    public final void onClick(View view) {
        owner.dismiss();
        if (button != 2) {
            return;
        }
        Context context = owner.contentView.getContext();
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            // The job is the one the current screen was opened for.
            long jobId = activity.getIntent().getLongExtra("intent_job_id", -1);
            Intent intent = new Intent(activity, AddQuoteActivity.class);
            intent.putExtra("intent_job_id", jobId);
            intent.putExtra("intent_onsite_quote_only", true);
            activity.startActivity(intent);
        }
    }
}
