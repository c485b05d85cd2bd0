package app.tasks3;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.availability.model.InvalidResponse;

/**
 * Retained fragment keeping deadline and result across recreation; the host must implement
 * ReportCallbacksMarker.
 */
public class DeadlineTaskFragment extends Fragment {

    /**
     * Callback interface through which the fragment can report the task's
     * results back to the Activity.
     */

    public ReportCallbacksMarker callbacks;
    public InvalidResponse result;
    public long deadline;

    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Retain this fragment across configuration changes.
        setRetainInstance(true);
    }

    @Override
    public final void onAttach(Context context) {
        // Attaching to a host lacking ReportCallbacksMarker throws IllegalStateException.
        super.onAttach(context);

        // Make sure that we're indeed dealing with an Activity
        // that implements our TaskCallbacks interface.
        if (!(context instanceof ReportCallbacksMarker)) {
            throw new IllegalStateException("Activity must implement the TaskCallbacks interface.");
        }

        // Hold a reference to the parent Activity so we can report
        // the task's results.
        callbacks = (ReportCallbacksMarker) context;
    }

    @Override
    public final void onDetach() {
        // After this, callbacks is null until another host attaches.
        super.onDetach();

        // Set the callback to null so we don't accidentally leak
        // the Activity instance.
        callbacks = null;
    }

}
