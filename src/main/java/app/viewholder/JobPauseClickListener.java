/*
 * Handles a click on a job-pause support action for the activity held by its JobPauseNoteListener.
 * The type picks the request code: 0 gives 202 and any other value gives 201.
 * AppContext.supportContact picks the action: when it is empty or null, callSupportNumber runs;
 * otherwise openContactIntent runs. A null noteModel makes the click do nothing.
 */
package app.viewholder;

import android.text.TextUtils;
import android.view.View;

import com.pelnelor.lulaprovider.activities.brinodor.JobPauseActivity;
import com.pelnelor.lulaprovider.core.AppContext;

import app.brinodor.listeners.JobPauseNoteListener;

public final class JobPauseClickListener implements View.OnClickListener {
    public final int type;
    public final JobPauseNoteListener noteModel;

    public JobPauseClickListener(JobPauseNoteListener noteModel, int type) {
        this.type = type;
        this.noteModel = noteModel;
    }

    @Override
    public final void onClick(View v) {
        // The two branches differ only in the code passed, 202 here versus 201 below.
        switch (this.type) {
            case 0:
                if (this.noteModel != null) {
                    JobPauseNoteListener jobPauseNoteModel = this.noteModel;
                    JobPauseActivity act = jobPauseNoteModel.activity;
                    if (TextUtils.isEmpty(AppContext.supportContact)) {
                        JobPauseActivity.callSupportNumber(act, 202);
                        return;
                    } else {
                        JobPauseActivity.openContactIntent(act,202);
                        return;
                    }
                }
                return;
            // Every type other than 0, including negative values, lands here and uses 201.
            default:
                if (this.noteModel != null) {
                    JobPauseNoteListener jobPauseNoteModel = this.noteModel;
                    JobPauseActivity act = jobPauseNoteModel.activity;
                    if (TextUtils.isEmpty(AppContext.supportContact)) {
                        JobPauseActivity.callSupportNumber(act, 201);
                        return;
                    } else {
                        JobPauseActivity.openContactIntent(act, 201);
                        return;
                    }
                }
        }
    }
}
