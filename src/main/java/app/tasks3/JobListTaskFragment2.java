package app.tasks3;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import app.availability.model.InvalidResponse;
import app.availability.model.Job;

/**
 * Retained holder for the job list, pending jobs, current job and last result; the host must
 * implement JobListTaskCallbacks.
 */
public class JobListTaskFragment2 extends Fragment {

    /**
     * Callback interface through which the fragment can report the task's
     * results back to the Activity.
     */

    public JobListTaskCallbacks callbacks;
    public InvalidResponse result;
    public ArrayList jobs;
    public ArrayList pendingJobs;
    public Job currentJob;

    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Retain this fragment across configuration changes.
        setRetainInstance(true);
    }

    @Override
    public final void onAttach(Context context) {
        // Any host not implementing JobListTaskCallbacks is rejected with IllegalStateException.
        super.onAttach(context);

        // Make sure that we're indeed dealing with an Activity
        // that implements our TaskCallbacks interface.
        if (!(context instanceof JobListTaskCallbacks)) {
            throw new IllegalStateException("Activity must implement the TaskCallbacks interface.");
        }

        // Hold a reference to the parent Activity so we can report
        // the task's results.
        callbacks = (JobListTaskCallbacks) context;
    }

    @Override
    public final void onDetach() {
        // callbacks stays null until the next attach, so results arriving meanwhile are not
        // delivered.
        super.onDetach();

        // Set the callback to null so we don't accidentally leak
        // the Activity instance.
        callbacks = null;
    }
}
