/*
 * Walks the view model's pendingUris and adds each one as a photo attachment. Once the walk has
 * reached the last URI, it posts a UI task at the add-photo row and dispatches the job's result
 * list. Mode 0 passes true to addPhotoAttachment and also queues a media scan for each URI. Any
 * other mode passes false and scans nothing. The two branches differ only in these two respects.
 */
package app.quote.callbacks;

import android.net.Uri;

import com.pelnelor.lulaprovider.activities.quote.AddTaskActivity;

import java.util.ArrayList;

import collections.ListUtils;
import c1.PositionTask;

public final class UriProcessingRunnable implements Runnable {
    public final int mode;
    public final AddTaskActivity activity;

    public UriProcessingRunnable(AddTaskActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (this.mode != 0) {
            AddTaskActivity activity = this.activity;
            ArrayList pendingUris = activity.viewModel.pendingUris;
            // The loop bound is the size at the start, while the last-item test rereads the size
            // on each step. With 3 URIs and an unchanged list, the third pass sets reachedLast.
            int size = pendingUris.size();
            boolean reachedLast = false;
            int i = 0;
            while (i < size) {
                Uri uri = (Uri) pendingUris.get(i);
                i++;
                activity.addPhotoAttachment(false, uri);
                // Marks the end once a processed URI is last in the list, judged by its position
                // so a duplicate URI still counts.
                if (i - 1 == activity.viewModel.pendingUris.size() - 1) {
                    reachedLast = true;
                }
            }
            // With no pending URIs the loop never runs, so neither the UI task nor
            // dispatchTaskResult happens.
            if (reachedLast) {
                int addIndex = activity.findAddPhotoPosition();
                if (addIndex != -1) {
                    activity.runOnUiThread(new PositionTask(activity, addIndex, 9));
                }
                activity.dispatchTaskResult(activity.viewModel.jobId, activity.viewModel.resultList);
            }
        } else {
            AddTaskActivity activity = this.activity;
            ArrayList pendingUris = activity.viewModel.pendingUris;
            int size = pendingUris.size();
            boolean reachedLast = false;
            int i = 0;
            while (i < size) {
                Uri uri = (Uri) pendingUris.get(i);
                i++;
                activity.addPhotoAttachment(true, uri);
                if (i - 1 == activity.viewModel.pendingUris.size() - 1) {
                    reachedLast = true;
                }
                ListUtils.queueMediaScan(activity, uri);
            }
            if (reachedLast) {
                int addIndex = activity.findAddPhotoPosition();
                if (addIndex != -1) {
                    activity.runOnUiThread(new PositionTask(activity, addIndex, 9));
                }
                activity.dispatchTaskResult(activity.viewModel.jobId, activity.viewModel.resultList);
            }
        }
    }
}
