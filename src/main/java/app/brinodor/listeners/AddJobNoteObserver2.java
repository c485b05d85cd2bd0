/*
 * Reacts to LiveData changes on AddJobNoteActivity, with kind choosing the handler. Kind 0 takes a
 * timer-toggle response, logs a success or failure event against the job's reference number, and
 * always dismisses the progress loader. Kind 1 merges an emitted list of media uploads into the
 * after photos and any other kind into the before photos; after filtering against uploadedMedia,
 * each remaining item goes through ActivityResultConsumer (kind 1, index 9 or 5). An empty list
 * instead calls forEachMediaOfType on the current photos. When that photo list holds exactly 6
 * entries, adapter row 9 (after) or 5 (before) is unhidden.
 */
package app.brinodor.listeners;

import androidx.lifecycle.Observer;

import analytics.AnalyticsEvent;
import app.analytics.BaseActivity;
import app.availability.model.InvalidResponse;
import app.booking.DispatchPredicate;
import app.media5.ListUtils;
import app.util6.JobUtils;
import app.model.TransferTask;
import app.tasks.TaskRunnable;
import com.pelnelor.lulaprovider.activities.brinodor.AddJobNoteActivity;
import com.pelnelor.lulaprovider.core.AppContext;

import java.util.ArrayList;
import java.util.List;

public final class AddJobNoteObserver2 implements Observer {
    public final int kind;
    public final AddJobNoteActivity activity;

    public AddJobNoteObserver2(AddJobNoteActivity addJobNoteActivity, int i) {
        this.kind = i;
        this.activity = addJobNoteActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        int i = this.kind;
        AddJobNoteActivity addJobNoteActivity = this.activity;
        switch (i) {
            case 0: {
                InvalidResponse invalidResponse = (InvalidResponse) obj;
                int code = invalidResponse.code;
                // Code 1 is logged as success, code 3 shows the response's detail in an OK dialog
                // without an event, and every other code is logged as failure.
                if (code == 1) {
                    AnalyticsEvent analyticsEvent = AnalyticsEvent.AMPLITUDE_LOGIN;
                    AppContext.logEvent(JobUtils.createJobBundle(addJobNoteActivity.viewModel.job.referenceNumber), "TOGGLE TIMER SUCCESS");
                    addJobNoteActivity.dismissProgress();
                } else if (code == 3) {
                    addJobNoteActivity.dismissProgress();
                    addJobNoteActivity.showOkDialog(invalidResponse.detail);
                } else {
                    AnalyticsEvent analyticsEvent2 = AnalyticsEvent.AMPLITUDE_LOGIN;
                    AppContext.logEvent(JobUtils.createJobBundle(addJobNoteActivity.viewModel.job.referenceNumber), "TOGGLE TIMER FAILED");
                    addJobNoteActivity.dismissProgress();
                }
                return;
            }
            case 1: {
                List list = (List) obj;
                int defaultIndex = AddJobNoteActivity.DEFAULT_INDEX;
                // Filtering with DispatchPredicate code 4 runs only for a non-empty list while the
                // activity's uploadedMedia has entries.
                if (list != null && !list.isEmpty() && !addJobNoteActivity.uploadedMedia.isEmpty()) {
                    list.removeIf(new DispatchPredicate(4, addJobNoteActivity));
                }
                BaseActivity.mergeMediaItems((ArrayList) addJobNoteActivity.viewModel.afterPhotos.getValue(), ListUtils.Companion.wrapMediaUploadData(list));
                if (!list.isEmpty()) {
                    if (!list.isEmpty()) {
                        // Each item becomes UiTask(9, 2, activity, item) on the UI thread.
                        list.forEach(new ActivityResultConsumer(addJobNoteActivity, 9, 1));
                    }
                } else {
                    addJobNoteActivity.forEachMediaOfType(9, (List) addJobNoteActivity.viewModel.afterPhotos.getValue());
                }
                // The after-photo grid is position 8, while the row unhidden below is position 9.
                addJobNoteActivity.adapter.notifyItemChanged(8);
                // Only a size of exactly 6 unhides row 9; other sizes leave its hidden flag as it
                // was.
                if (addJobNoteActivity.viewModel.afterPhotos.getValue() != null && !((ArrayList) addJobNoteActivity.viewModel.afterPhotos.getValue()).isEmpty()
                        && ((ArrayList) addJobNoteActivity.viewModel.afterPhotos.getValue()).size() == 6) {
                    ((TransferTask) addJobNoteActivity.adapter.items.get(9)).hidden = false;
                    addJobNoteActivity.adapter.notifyItemChanged(9);
                }
                return;
            }
            default: {
                List list = (List) obj;
                int defaultIndex = AddJobNoteActivity.DEFAULT_INDEX;
                if (list != null && !list.isEmpty() && !addJobNoteActivity.uploadedMedia.isEmpty()) {
                    list.removeIf(new DispatchPredicate(4, addJobNoteActivity));
                }
                BaseActivity.mergeMediaItems((ArrayList) addJobNoteActivity.viewModel.beforePhotos.getValue(), ListUtils.Companion.wrapMediaUploadData(list));
                // Unlike the after-photo branch, this one also posts TaskRunnable code 11 with
                // this observer before the per-item dispatch.
                addJobNoteActivity.runOnUiThread(new TaskRunnable(11, this));
                if (!list.isEmpty()) {
                    if (!list.isEmpty()) {
                        list.forEach(new ActivityResultConsumer(addJobNoteActivity, 5, 1));
                    }
                } else {
                    addJobNoteActivity.forEachMediaOfType(5, (List) addJobNoteActivity.viewModel.beforePhotos.getValue());
                }
                // As with after photos, only exactly 6 before photos unhide row 5, which is also
                // the only before-photo refresh here.
                if (addJobNoteActivity.viewModel.beforePhotos.getValue() != null && !((ArrayList) addJobNoteActivity.viewModel.beforePhotos.getValue()).isEmpty()
                        && ((ArrayList) addJobNoteActivity.viewModel.beforePhotos.getValue()).size() == 6) {
                    ((TransferTask) addJobNoteActivity.adapter.items.get(5)).hidden = false;
                    addJobNoteActivity.adapter.notifyItemChanged(5);
                }
                return;
            }
        }
    }
}
