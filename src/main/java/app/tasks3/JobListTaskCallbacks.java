/*
 * JobListTaskFragment2 throws on attach unless the activity implements these list, single-job and
 * notification methods.
 */
package app.tasks3;

import java.util.ArrayList;

import app.availability.model.InvalidResponse;

public interface JobListTaskCallbacks{
    void onJobsLoaded(ArrayList arrayList);
    void onJobLoaded(InvalidResponse invalidResponse);
    void onNotificationResult(InvalidResponse invalidResponse);
}
