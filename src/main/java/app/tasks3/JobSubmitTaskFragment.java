package app.tasks3;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import org.json.JSONObject;

import app.availability.model.InvalidResponse;
import app.availability.model.Job;

/**
 * Holds job, jobKey and result across configuration changes while the submit request runs; the
 * host must implement QuoteStatusCallbacks.
 */
public class JobSubmitTaskFragment extends Fragment {

    /**
     * Callback interface through which the fragment can report the task's
     * results back to the Activity.
     */

    public QuoteStatusCallbacks callbacks;
    public InvalidResponse result;
    public Job job;
    public String jobKey;

    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Retain this fragment across configuration changes.
        setRetainInstance(true);
    }

    @Override
    public final void onAttach(Context context) {
        // A host without QuoteStatusCallbacks fails here rather than later during result delivery.
        super.onAttach(context);

        // Make sure that we're indeed dealing with an Activity
        // that implements our TaskCallbacks interface.
        if (!(context instanceof QuoteStatusCallbacks)) {
            throw new IllegalStateException("Activity must implement the TaskCallbacks interface.");
        }

        // Hold a reference to the parent Activity so we can report
        // the task's results.
        callbacks = (QuoteStatusCallbacks) context;
    }

    @Override
    public final void onDetach() {
        // Clearing the reference means a task finishing while detached sees null and must skip the
        // callback.
        super.onDetach();

        // Set the callback to null so we don't accidentally leak
        // the Activity instance.
        callbacks = null;
    }

    /**
     * Fields are stored before the task starts so they are already set when it reads them through
     * this fragment.
     */
    public final void startJobSubmit(Job job, JSONObject quoteJson, String jobKey) {
        this.jobKey = jobKey;
        this.job = job;

        // EXECUTE TASK IN APIREQUESTTASK
        ApiRequestTask2 jobSubmitTask = new ApiRequestTask2(this, 18);
        jobSubmitTask.execute(job, quoteJson);
    }
}
