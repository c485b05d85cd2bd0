/*
 * Hands each accepted item to a screen's UI thread as a UiTask, with kind choosing the screen and
 * the task code. Kinds 0 and 1 cast target to AddJobNoteActivity and post code 3 with an
 * Attachment or code 2 with a MediaUploadData. Any other kind casts target to JobDetailsActivity
 * and posts code 5 with a MediaUploadData. index is passed unchanged as the UiTask's first
 * argument.
 */
package app.brinodor.listeners;

import app.analytics.BaseActivity;
import app.availability.model.Attachment;
import app.db.entities.MediaUploadData;
import d.UiTask;
import com.pelnelor.lulaprovider.activities.brinodor.AddJobNoteActivity;
import com.pelnelor.lulaprovider.activities.jobdetail.JobDetailsActivity;

import java.util.function.Consumer;

public final class ActivityResultConsumer implements Consumer {
    public final int index;
    public final int kind;
    public final BaseActivity target;

    public ActivityResultConsumer(BaseActivity baseActivity, int i, int i2) {
        this.kind = i2;
        this.target = baseActivity;
        this.index = i;
    }

    @Override
    public final void accept(Object obj) {
        int i = this.kind;
        int i2 = this.index;
        BaseActivity baseActivity = this.target;
        // The casts must match kind: a target or item of another class throws ClassCastException
        // here, before anything is posted to the UI thread.
        switch (i) {
            case 0: {
                AddJobNoteActivity addJobNoteActivity = (AddJobNoteActivity) baseActivity;
                int defaultIndex = AddJobNoteActivity.DEFAULT_INDEX;
                addJobNoteActivity.runOnUiThread(new UiTask(i2, 3, addJobNoteActivity, (Attachment) obj));
                return;
            }
            case 1: {
                AddJobNoteActivity addJobNoteActivity2 = (AddJobNoteActivity) baseActivity;
                int defaultIndex = AddJobNoteActivity.DEFAULT_INDEX;
                addJobNoteActivity2.runOnUiThread(new UiTask(i2, 2, addJobNoteActivity2, (MediaUploadData) obj));
                return;
            }
            default: {
                JobDetailsActivity jobDetailsActivity = (JobDetailsActivity) baseActivity;
                int defaultCode = JobDetailsActivity.DEFAULT_CODE;
                jobDetailsActivity.runOnUiThread(new UiTask(i2, 5, jobDetailsActivity, (MediaUploadData) obj));
                return;
            }
        }
    }
}
