/*
 * Observes lists of media upload rows and merges them into one of the screen's photo lists: mode 0
 * into serialPhotos, any other mode into appliancePhotos. On each change the rows are wrapped as
 * attachments and merged, then matching media are removed through the activity. Each row is handed
 * to an EventConsumer, and the progress view and save button are refreshed last.
 */
package app.jobdetail.handlers;

import androidx.lifecycle.Observer;

import com.pelnelor.lulaprovider.activities.jobdetail.ApplianceDetailsActivity;

import app.analytics.BaseActivity;
import app.availability.model.Attachment;
import app.booking.EventConsumer;
import app.media5.ListUtils;

import java.util.ArrayList;
import java.util.List;

public final class ApplianceDetailsObserver implements Observer {
    public final int mode;
    public final ApplianceDetailsActivity activity;

    public ApplianceDetailsObserver(ApplianceDetailsActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object arg) {
        // The upload rows are merged as the screen's attachments.
        List<Attachment> uploaded = ListUtils.Companion.wrapMediaUploadData((List) arg);
        switch (mode) {
            case 0:
                Object obj = (List) arg;
                ApplianceDetailsActivity applianceDetailsActivity = activity;
                // Only when the merge reports false is adapter position 4 redrawn; the appliance
                // branch redraws position 1 under the same rule.
                if (!BaseActivity.mergeMediaItems(
                        (ArrayList) applianceDetailsActivity.viewModel.serialPhotos.getValue(), uploaded)) {
                    applianceDetailsActivity.photoAdapter.notifyItemChanged(4);
                }
                ApplianceDetailsActivity.removeMatchingMedia(applianceDetailsActivity, (ArrayList) applianceDetailsActivity.viewModel.serialPhotos.getValue());
                // Forwarding is skipped for an empty list, so no consumer is created when there is
                // nothing to pass on.
                if (!((List) obj).isEmpty()) {
                    ((List) obj).forEach(new EventConsumer(3, this));
                }
                // Refreshed after the merge and removal, so the progress view and save button
                // reflect the updated list.
                applianceDetailsActivity.refreshProgressView();
                applianceDetailsActivity.updateSaveButtonState();
                break;

            default:
                Object obj2 = (List) arg;
                ApplianceDetailsActivity applianceDetailsActivity2 = activity;
                if (!BaseActivity.mergeMediaItems(
                        (ArrayList) applianceDetailsActivity2.viewModel.appliancePhotos.getValue(), uploaded)) {
                    applianceDetailsActivity2.photoAdapter.notifyItemChanged(1);
                }
                ApplianceDetailsActivity.removeMatchingMedia(applianceDetailsActivity2, (ArrayList) applianceDetailsActivity2.viewModel.appliancePhotos.getValue());
                if (!((List) obj2).isEmpty()) {
                    ((List) obj2).forEach(new EventConsumer(4, this));
                }
                applianceDetailsActivity2.refreshProgressView();
                applianceDetailsActivity2.updateSaveButtonState();
                break;
        }
    }
}
