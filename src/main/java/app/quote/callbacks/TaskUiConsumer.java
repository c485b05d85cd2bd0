/*
 * Posts one UI update per list element to the add-task screen's UI thread, and is used with
 * forEach by the media observer. Mode 0 takes a MediaUploadData and posts UiTask code 8 with the
 * fixed row index. Any other mode takes an Attachment and posts code 7. Each element becomes its
 * own runnable, queued in list order.
 */
package app.quote.callbacks;

import android.app.Activity;

import com.pelnelor.lulaprovider.activities.quote.AddTaskActivity;

import java.util.function.Consumer;

import d.UiTask;
import app.db.entities.MediaUploadData;
import app.availability.model.Attachment;

public final class TaskUiConsumer implements Consumer {
    public final int mode;
    public final AddTaskActivity activity;
    public final int index;

    public TaskUiConsumer(AddTaskActivity activity, int index, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.index = index;
    }

    @Override
    public final void accept(Object data) {
        Activity activity = this.activity;
        if (this.mode != 0) {
            Attachment attachment = (Attachment) data;
            int state = AddTaskActivity.DEFAULT_STATE;
            activity.runOnUiThread(new UiTask(this.index, 7, activity, attachment));
        } else {
            MediaUploadData upload = (MediaUploadData) data;
            int state = AddTaskActivity.DEFAULT_STATE;
            activity.runOnUiThread(new UiTask(this.index, 8, activity, upload));
        }
    }
}
