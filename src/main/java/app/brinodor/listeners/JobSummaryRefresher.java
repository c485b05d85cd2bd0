/*
 * Runs deferred work for the job summary screen, with the mode chosen at construction. Mode 0 only
 * reloads the summary; JobSummaryHandler posts it as the delayed retry while media is still
 * pending. Any other mode refreshes the job and its pending items by job id, then gathers the
 * job's uploads and passes them to the view model.
 */
package app.brinodor.listeners;

import com.pelnelor.lulaprovider.activities.brinodor.JobSummaryActivity;

import app.db.entities.JobMediaMap;
import api.response.MediaUploadRepository;
import app.appliance.JobSummaryViewModel;

import java.util.ArrayList;
import java.util.List;

public final class JobSummaryRefresher implements Runnable {
    public final int mode;
    public final JobSummaryActivity activity;

    public JobSummaryRefresher(JobSummaryActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        JobSummaryActivity activity = this.activity;
        switch (mode) {
            case 0: {
                activity.loadJobSummary();
                return;
            }
            default: {
                JobSummaryViewModel model = activity.viewModel;
                // refreshJobs and refreshPending are both called with the job id as a string
                // before the media lookup starts.
                model.refreshJobs(String.valueOf(model.job.id));
                JobSummaryViewModel model2 = activity.viewModel;
                model2.refreshPending(String.valueOf(model2.job.id));
                JobSummaryViewModel model3 = activity.viewModel;
                String jobId = String.valueOf(model3.job.id);
                MediaUploadRepository repository = model3.mediaRepository;
                // collect the media linked to this job and hand it back to the view model
                List mediaMaps = repository.findByMediaUuid(String.valueOf(jobId));
                // Each stage stops quietly when it finds nothing: no media maps, no non-null media
                // ids, or no uploads for those ids.
                if (!mediaMaps.isEmpty()) {
                    ArrayList mediaIds = new ArrayList<>();
                    for (JobMediaMap mediaMap : (List<JobMediaMap>) mediaMaps) {
                        String mediaId = mediaMap.mediaId;
                        if (mediaId != null) {
                            mediaIds.add(mediaId);
                        }
                    }
                    if (!mediaIds.isEmpty()) {
                        ArrayList media = new ArrayList<>(repository.getUploadsByUuids(mediaIds));
                        if (!media.isEmpty()) {
                            // notifyItemsChanged and dispatchItems receive the same copied list,
                            // in that order.
                            ArrayList mediaCopy = new ArrayList<>(media);
                            model3.notifyItemsChanged(mediaCopy);
                            model3.dispatchItems(mediaCopy);
                        }
                    }
                }
                return;
            }
        }
    }
}
