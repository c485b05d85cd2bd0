package app.tasks3;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.availability.model.InvalidResponse;
import app.availability.model.Job;

/**
 * Retained holder for the fetched job and result; the host must implement JobFetchCallbacks.
 */
public class JobFetchTaskFragment extends Fragment {

    /**
     * Callback interface through which the fragment can report the task's
     * results back to the Activity.
     */

    public JobFetchCallbacks callbacks;
    public InvalidResponse result;
    public Job job;

    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Retain this fragment across configuration changes.
        setRetainInstance(true);
    }

    @Override
    public final void onAttach(Context context) {
        // Attaching to a host lacking JobFetchCallbacks throws IllegalStateException.
        super.onAttach(context);

        // Make sure that we're indeed dealing with an Activity
        // that implements our TaskCallbacks interface.
        if (!(context instanceof JobFetchCallbacks)) {
            throw new IllegalStateException("Activity must implement the TaskCallbacks interface.");
        }

        // Hold a reference to the parent Activity so we can report
        // the task's results.
        callbacks = (JobFetchCallbacks) context;
    }

    @Override
    public final void onDetach() {
        // After this, callbacks is null until another host attaches.
        super.onDetach();

        // Set the callback to null so we don't accidentally leak
        // the Activity instance.
        callbacks = null;
    }

    /**
     * The job is stored before the task starts so it is already set when the task reads it through
     * this fragment.
     */
    public final void startJobFetch(String jobKey, Job job) {
        this.job = job;

        // EXECUTE TASK IN APIREQUESTTASK
        ApiRequestTask2 jobFetchTask = new ApiRequestTask2(this, 5);
        jobFetchTask.execute(new String[]{jobKey});
    }
}
